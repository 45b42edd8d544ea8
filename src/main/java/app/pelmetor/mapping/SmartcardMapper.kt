package app.pelmetor.mapping

import app.wallet.viewstate.WalletViewStateStore

/**
 * The smartcard product list's mapper of the purchase scope (PurchaseSmartcardProductListFactoryDefinition1),
 * around the list's scoped repository [repository]; nothing calls a member of it.
 */
class SmartcardMapper(val repository: WalletViewStateStore)
