package travel.ticketless.app.activities.locationSelection

import kotlinx.coroutines.rx3.await

// Suspends until the location manager's single emits a location.
internal suspend fun LocationSelectionActivity.awaitLocationSource() =
    locationManager.locationSource().await()
