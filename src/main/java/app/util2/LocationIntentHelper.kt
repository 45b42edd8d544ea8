// compose-foundation's internal MinLinesConstrainer is reached directly
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package app.util2

import android.content.Intent
import androidx.compose.foundation.text.modifiers.MinLinesConstrainer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Density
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
            previous: MinLinesConstrainer?,
            layoutDirection: LayoutDirection,
            style: TextStyle,
            density: Density,
            resolver: FontFamily.Resolver
        ): MinLinesConstrainer {
            // The caller's params are reused only when every input matches. The resolver must be
            // the same instance, because it is compared with === rather than equals.
            if (previous != null && layoutDirection == previous.layoutDirection && style == previous.inputTextStyle &&
                density.density == previous.density.density && resolver === previous.fontFamilyResolver
            ) {
                return previous
            }
            // Next comes the single instance stored by the last creation, which all callers share;
            // otherwise new params (from the style resolved for the layout direction) are created
            // and remembered. Alternating between two sets of inputs therefore creates new params
            // each time. That cache and the constructor are private to compose's
            // MinLinesConstrainer, so its from() does this part.
            return MinLinesConstrainer.from(null, layoutDirection, style, density, resolver)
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
