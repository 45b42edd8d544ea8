package smartcardlist

import app.wallet.viewstate.WalletViewStateStore

/**
 * The smartcard product list's scoped repository of the purchase scope
 * (PurchaseSmartcardProductListScopedDefinition1, also bound as WalletViewStateStore), the loader
 * SmartcardProductListModel2 takes; nothing calls a member of it.
 */
class SmartcardProductListLoader : WalletViewStateStore
