package app.util2

import android.content.Intent
import androidx.compose.ui.unit.LayoutDirection
import androidx.core.content.IntentCompat
import co.zenbevo.android.lib.location.LocationModel
import travel.ticketless.app.activities.locationSelection.LocationSelectionContract.ViewState.LocationType

/**
 * Given a list of locations, filters the list to only include items that match the query.
 */
abstract class LocationIntentHelper {

    /**
     * Subclasses receive the raw query and the full list, and return the matches.
     */
    abstract fun filterItems(query: String, items: List<LocationModel>): List<LocationModel>

    companion object {

        /**
         * Reuses the given or the last created text parameters while they still match, otherwise
         * creates new ones and remembers them.
         */
        fun resolveTextParams(
            previous: z0.b_2?,
            layoutDirection: LayoutDirection,
            style: B1.B_2,
            density: N1.b_2,
            resolver: G1.g_2
        ): z0.b_2 {
            // The caller's params are reused only when every input matches. The resolver must be
            // the same instance, because it is compared with === rather than equals.
            if (previous != null && layoutDirection == previous.a && style == previous.b &&
                density.a() == previous.c.t && resolver === previous.d
            ) {
                return previous
            }
            val last = z0.b_2.h
            // Next comes the single instance stored by the last creation, which all callers share.
            // Alternating between two sets of inputs therefore creates new params each time.
            if (last != null && layoutDirection == last.a && style == last.b &&
                density.a() == last.c.t && resolver === last.d
            ) {
                return last
            }
            return z0.b_2(
                layoutDirection,
                androidx.compose.ui.text.f_2.b(style, layoutDirection),
                N1.c_2(density.a(), density.Y()),
                resolver
            ).also { z0.b_2.h = it }
        }

        fun Intent.locationTypeExtra(): LocationType? {
            // Set the class loader before reading so the parcelable can be unmarshalled.
            // IntentCompat.getParcelableExtra returns null when the extra is absent or of another
            // type.
            setExtrasClassLoader(LocationType::class.java.classLoader)
            return IntentCompat.getParcelableExtra(
                this, "LOCATION_TYPE", LocationType::class.java
            )
        }

        fun Intent.pickedLocationExtra(): LocationModel? {
            // Same as locationTypeExtra, but for the picked location.
            setExtrasClassLoader(LocationModel::class.java.classLoader)
            return IntentCompat.getParcelableExtra(
                this, "PICKED_LOCATION", LocationModel::class.java
            )
        }
    }
}
