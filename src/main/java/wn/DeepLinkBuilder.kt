package wn

import android.content.Context
import app.formatting.FormatterFactory
import app.viewmodel2.AppConfig

/**
 * The wallet service of the top-level module, built from the context and the app config
 * (travel.ticketless.app.SingleDefinition18) and bound as [FormatterFactory]
 * (app.routeinformation.internal.ConfigLambda 28).
 */
class DeepLinkBuilder(val context: Context, val appConfig: AppConfig) : FormatterFactory
