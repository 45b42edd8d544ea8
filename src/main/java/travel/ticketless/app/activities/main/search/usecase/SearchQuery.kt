package travel.ticketless.app.activities.main.search.usecase

import android.os.Parcelable
import co.zenbevo.android.lib.location.GPSLocationModel
import co.zenbevo.android.lib.location.LocationModel
import kotlinx.parcelize.Parcelize

@Parcelize
data class SearchQuery(
        val input: String,
        val mapCoordinates: LocationModel,
        val userCoordinates: GPSLocationModel? = null
) : Parcelable {
    // Queries are equal when their text is equal; coordinates are ignored
    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else if (javaClass == other?.javaClass) {
            // Only the text is compared. Two queries at different coordinates are equal.
            input == (other as SearchQuery).input
        } else {
            false
        }
    }

    /**
     * Hashes only the text to stay consistent with equals.
     */
    override fun hashCode(): Int {
        return input.hashCode()
    }

    companion object {
        /** The same query carrying the given GPS fix as the user's position. */
        fun withUserCoordinates(query: SearchQuery, location: GPSLocationModel?): SearchQuery =
            query.copy(userCoordinates = location)
    }
}
