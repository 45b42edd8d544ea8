/*
 * A screen for picking a location: it seeds the view model from the INITIAL_LOCATION and location
 * type extras, sets each confirmed pick as its RESULT_OK result, and draws the picker with
 * Compose. The injected LocationViewModel must be a LocationSelectionViewModel, because the
 * activity casts it to read confirmedState.
 */
package travel.ticketless.app.activities.locationSelection

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import androidx.core.content.IntentCompat
import app.map.layers.ComposeLambda
import co.zenbevo.android.lib.location.LocationModel
import common.locationTypeExtra
import location.LocationManager
import location.viewmodel.LocationViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import travel.ticketless.app.activities.BaseTicketlessActivity

class LocationSelectionActivity : BaseTicketlessActivity() {
	internal val locationManager by inject<LocationManager>()
	private val viewModel: LocationViewModel by viewModel()
	override val isLocationSelection: Boolean = true
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		
		// The class loader is set before the parcelable is read so that LocationModel can be
		// unparcelled. A missing extra gives null, which selectLocation replaces with the default
		// coordinates.
		intent.setExtrasClassLoader(LocationModel::class.java.classLoader)
		val initialLocation = IntentCompat.getParcelableExtra(intent, "INITIAL_LOCATION", LocationModel::class.java)
		viewModel.selectLocation(initialLocation, intent.locationTypeExtra)
		// A confirmed pick goes back to the screen that opened the picker: the location, its type and the favourite
		// id it was opened with (ActivityResultHandler reads PICKED_LOCATION, LOCATION_TYPE and FAVOURITE_ID).
		(viewModel as LocationSelectionViewModel).confirmedState.observe(this) {
			setResult(RESULT_OK, Intent().putExtra("PICKED_LOCATION", it.mapState.location).putExtra("LOCATION_TYPE", it.locationType)
				.putExtra("FAVOURITE_ID", intent.getStringExtra("FAVOURITE_ID")))
		}
		
		setContent {
			ComposeLambda(11, this).invoke(currentComposer, 0)

		}
	}
}
