package settings

/**
 * The settings screen's service as other components resolve it.
 */
interface SettingsService
