package settings

/**
 * A row of the settings screen, identified by its preference or action key.
 */
sealed class SettingItem {
    abstract val key: String
    abstract val title: String
    abstract val description: String?
    abstract val detail: String?
}

/**
 * A switch row; value is the current state of the preference under key.
 */
data class BooleanSetting(
    override val key: String,
    override val title: String,
    override val description: String?,
    override val detail: String?,
    val value: Boolean
) : SettingItem() {
    /** The key, as handed to the description-link callback. */
    val id: String get() = key
}

/**
 * A row that runs an action (restore hidden disruptions, open the system notification settings).
 */
data class ActionSetting(
    override val key: String,
    override val title: String,
    override val description: String? = null,
    override val detail: String? = null
) : SettingItem()

typealias ToggleSetting = BooleanSetting
