package walletdata

/**
 * The wallet tab's role in the main activity scope (app.di3.ModuleLambda registers it through
 * app.functions.SwitchFunction 18); nothing calls a member through this type.
 */
interface WalletState
