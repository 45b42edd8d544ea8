package settings

/**
 * The settings screen's sections in display order.
 */
data class ViewState(val sections: List<Section>)

typealias SettingsScreenState = ViewState
