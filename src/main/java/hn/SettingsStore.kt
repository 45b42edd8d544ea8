package hn

import android.content.Context
import app.settings.AppSettingsProvider
import app.theme.ThemeStore

/**
 * The history service of the top-level module, built from the context and the app settings
 * (travel.ticketless.app.SingleDefinition14) and bound as [ThemeStore]
 * (app.routeinformation.internal.ConfigLambda 24).
 */
class SettingsStore(val context: Context, val settingsProvider: AppSettingsProvider) : ThemeStore
