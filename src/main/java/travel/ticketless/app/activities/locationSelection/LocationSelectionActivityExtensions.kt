package travel.ticketless.app.activities.locationSelection

import co.zenbevo.android.lib.location.LocationModel
import kotlinx.coroutines.rx3.await

// Suspends until the location manager's single emits a location.
internal suspend fun LocationSelectionActivity.awaitLocationSource() =
    locationManager.locationSource().await()

/** The picker's user location source, as LocationSelectionContent hands it to LocationSelectionView. */
fun LocationSelectionActivity.userLocationProvider(): suspend () -> LocationModel? = { awaitLocationSource() }
