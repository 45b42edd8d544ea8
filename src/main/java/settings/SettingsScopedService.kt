package settings

/**
 * The settings screen's activity-scoped handler: leaving the screen, and (in its implementation)
 * the actions of the setting rows.
 */
interface SettingsScopedService : SettingsService {
    fun onBack()
}
