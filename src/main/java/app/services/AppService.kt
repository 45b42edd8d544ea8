package app.services

import app.config2.ClientConfigSource

/**
 * The app-wide service that the Compose local ProviderHolders.providerB resolves from Koin's root scope by
 * default (KoinServiceLocator index 2); app.alerts.ui.rememberFromActivity reads the client config source through it.
 */
interface AppService {
    fun clientConfigSource(): ClientConfigSource
}
