package app.agencies.query

import co.zenbevo.android.lib.agencies_api.impl.room.CustomLinkModelRoom

/**
 * One row of the custom_location table, in its column order (the DAO reads the columns by position in
 * that order). customLinks is stored as JSON text.
 */
data class AgencyNoticeModel(
    val id: String,
    val agencyId: String,
    val category: String?,
    val name: String,
    val body: String,
    val displayStartDate: Long?,
    val displayEndDate: Long?,
    val customLinks: List<CustomLinkModelRoom>?,
    val latitude: Double,
    val longitude: Double,
    val iconKey: String?,
    val iconBackgroundColorHexCode: String?,
    val iconBackgroundColorDarkHexCode: String?,
    val iconTintColorHexCode: String?,
    val iconTintColorDarkHexCode: String?,
    val iconStopDensity: Int?,
    val journeyNodeId: String,
    val imageUrl: String?
)
