package app.services

/**
 * The app-wide service that the Compose local ProviderHolders.providerB resolves from Koin's root scope by
 * default (KoinServiceLocator index 2); its callers name only the type.
 */
interface AppService
