package app.filter2

import android.content.Context
import app.filters.FilterRepository
import app.settings.AppSettingsProvider

/**
 * The reminder service of the top-level module, built from the context and the app settings
 * (travel.ticketless.app.SingleDefinition13) and bound as [FilterRepository]
 * (app.routeinformation.internal.ConfigLambda 23).
 */
class FilterStore(val context: Context, val settingsProvider: AppSettingsProvider) : FilterRepository
