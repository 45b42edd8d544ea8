package app.wallet.viewstate

/**
 * The smartcard product list's scoped repository of the purchase scope
 * (PurchaseSmartcardProductListScopedDefinition1, also bound as WalletViewStateStore); nothing calls a
 * member of it.
 */
class SmartcardCache : WalletViewStateStore
