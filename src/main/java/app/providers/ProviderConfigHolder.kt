package app.providers

import android.content.Context
import app.config3.ConfigLoader

/**
 * What the Google sign-in client is built from (app/ticketinfo/ProviderLambda kind 3): the context and the sign-in
 * settings holder.
 */
open class ProviderConfigHolder(val context: Context, val dependencies: ConfigLoader)
