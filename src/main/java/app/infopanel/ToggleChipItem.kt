package app.infopanel

/** The custom links row's show/hide chip: [checked] while the links are shown; [key] tells chips apart. */
data class ToggleChipItem(val key: String, val checked: Boolean) : ListItem
