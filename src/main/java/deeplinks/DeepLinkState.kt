package deeplinks

/**
 * The deep-link role of the main activity scope (app.di3.ModuleLambda registers it through
 * app.functions.SwitchFunction 16); nothing calls a member through this type.
 */
interface DeepLinkState
