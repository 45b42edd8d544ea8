package settings

/**
 * A group of settings under an optional title.
 */
data class Section(val title: String?, val settings: List<SettingItem>)

typealias SettingsSection = Section
