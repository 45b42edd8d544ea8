package common

import android.content.Intent
import androidx.core.content.IntentCompat
import travel.ticketless.app.activities.locationSelection.LocationSelectionContract.ViewState.LocationType

/** The LOCATION_TYPE extra, or null when the intent has none. */
val Intent.locationTypeExtra: LocationType?
    get() {
        // Set the class loader before reading so the parcelable can be unmarshalled.
        setExtrasClassLoader(LocationType::class.java.classLoader)
        return IntentCompat.getParcelableExtra(this, "LOCATION_TYPE", LocationType::class.java)
    }
