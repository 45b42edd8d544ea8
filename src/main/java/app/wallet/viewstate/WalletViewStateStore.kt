package app.wallet.viewstate

/**
 * The smartcard product list's scoped repository in the role the purchase module also registers
 * it under (app.koin.bindings.ModuleBindingFunction 8); nothing calls a member through this type.
 */
interface WalletViewStateStore
