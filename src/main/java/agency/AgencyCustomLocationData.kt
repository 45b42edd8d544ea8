package agency

/**
 * What the info panel shows for an operator's custom location (settings.ActionDispatcher kind 2):
 * its name, its icons and whether its custom links are offered.
 */
data class AgencyCustomLocationData(
    val name: String,
    val mainIconUrl: String?,
    val agencyImageUrl: String?,
    val hasCustomLinkItems: Boolean,
)
