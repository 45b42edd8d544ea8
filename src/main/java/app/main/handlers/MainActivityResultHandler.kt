/*
 * Turns the result of an activity started from MainActivity into calls on that activity, its
 * navigator, its view models or its bottom panel, using the branch that variant selects. Branches
 * read their payload from result.data, and Parcelable extras are read through IntentCompat after
 * the extras class loader is set to the model class's loader. Only the sign-in and favourite
 * branches test for RESULT_OK. The real-time branch matches its own result codes, and the others
 * ignore the code.
 */
package app.main.handlers

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.content.IntentCompat
import app.util2.LocationIntentHelper.Companion.locationTypeExtra
import app.util2.LocationIntentHelper.Companion.pickedLocationExtra
import app.util2.findFragmentInActivity
import co.zenbevo.android.lib.favourites_api.model.FavouriteItemModel
import co.zenbevo.android.lib.transit_api.model.TransitStopModel
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import travel.ticketless.app.R
import travel.ticketless.app.activities.infoPanel.InfoPanelActivityContract
import travel.ticketless.app.activities.main.MainActivity
import travel.ticketless.app.ui.panel.BottomPanelFragment

// variant 0: sign-in, 1: favourite selection, 2: stop calls, 3: real-time info, else: location selection
class MainActivityResultHandler(val activity: MainActivity, val variant: Int) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        when(variant) {
            0 -> {
                // Any other code, such as a cancel, does nothing.
                if (result.resultCode == Activity.RESULT_OK) {
                    activity.onSignInSuccess()
                }
            }
            1 -> {
                val intent = result.data
                // Both are required: a cancelled pick or a result without an Intent leaves the
                // activity unchanged.
                if (result.resultCode == Activity.RESULT_OK && intent != null) {
                    // Set first so the Parcelable extra is unmarshalled with the loader that knows
                    // the favourite model classes.
                    intent.setExtrasClassLoader(FavouriteItemModel::class.java.classLoader)
                    val favouriteItem = IntentCompat.getParcelableExtra(
                        intent,
                        "selected_favourite",
                        FavouriteItemModel::class.java
                    )
                    // A missing selected_favourite extra ends the branch with no action.
                    if (favouriteItem != null) {
                        when (favouriteItem) {
                            is FavouriteItemModel.TransitStop -> activity.selectStop(favouriteItem.stop.primaryCode)
                            is FavouriteItemModel.Place -> {
                                // When the panel is collapsed, the handler navigates; otherwise
                                // it shows the item on the map.
                                val collapsed = (activity.findFragmentInActivity(R.id.bottom_sheet) as? BottomPanelFragment)?.currentState() == BottomPanelFragment.State.Collapsed
                                // If the bottom_sheet fragment is absent or is not a
                                // BottomPanelFragment, the safe call yields null, so collapsed is
                                // false and the favourite goes to onFavouriteSelected.
                                if (collapsed) {
                                    activity.navigator.openPlaceInfo(favouriteItem.place)
                                }
                                else {
                                    activity.onFavouriteSelected(favouriteItem)
                                }
                            }
                            is FavouriteItemModel.CustomLocation -> {
                                val collapsed = (activity.findFragmentInActivity(R.id.bottom_sheet) as? BottomPanelFragment)?.currentState() == BottomPanelFragment.State.Collapsed
                                // This is the same panel test as for Place, but it opens the
                                // custom location instead.
                                if (collapsed) {
                                    activity.navigator.openCustomLocation(favouriteItem.customLocation)
                                }
                                else {
                                    activity.onFavouriteSelected(favouriteItem)
                                }
                            }
                            is FavouriteItemModel.Location -> {
                                // A favourite with no keyLocationType plans no journey.
                                favouriteItem.favourite.keyLocationType?.let { activity.planJourneyTo(it, favouriteItem.location) }
                            }
                        }
                    }
                }
            }
            2 -> {
                // The session is checked for every result, whatever the result code or data: the
                // refreshed state goes to the activity's sign-in observer. The subscription joins
                // activity.disposables so it is disposed with them.
                activity.checkSignIn().refreshSession().subscribeBy().addTo(activity.disposables)
                // Unlike branch 1, this branch does not check the result code, so a stop returned
                // with any code is still shown.
                val intent = result.data
                if (intent != null) {
                    intent.setExtrasClassLoader(TransitStopModel::class.java.classLoader)
                    val stop = IntentCompat.getParcelableExtra(
                        intent,
                        "key_transit_stop",
                        TransitStopModel::class.java
                    )
                    if (stop != null) {
                        (activity.findFragmentInActivity(R.id.bottom_sheet) as? BottomPanelFragment)?.setPanelState(BottomPanelFragment.State.Hidden)

                        // The panel is hidden before the map selects the stop, and a missing panel
                        // fragment skips only the hiding.
                        activity.mapViewModel.selectTransitStop(stop)
                    }
                }
            }
            3 -> {
                // Only 3424 and 6524 lead to work, and any other code, including RESULT_OK and
                // RESULT_CANCELED, is ignored.
                when (result.resultCode) {
                    3424 -> {
                        // With no data both safe calls skip and no journey is requested.
                        result.data?.setExtrasClassLoader(InfoPanelActivityContract.JourneyPlanData::class.java.classLoader)
                        result.data?.let {
                            val journeyPlanData = IntentCompat.getParcelableExtra(
                                it,
                                "journey_plan_data",
                                InfoPanelActivityContract.JourneyPlanData::class.java
                            )
                            // A missing journey_plan_data extra requests nothing.
                            if (journeyPlanData != null) {
                                activity.navigator.requestJourney(
                                    journeyPlanData.origin,
                                    journeyPlanData.destination,
                                    journeyPlanData.time
                                )
                            }
                        }
                    }
                    6524 -> {
                        // A missing Intent or custom_link_url extra opens nothing.
                        result.data?.getStringExtra("custom_link_url")?.let { activity.navigator.openCustomLink(it) }
                    }
                    else -> Unit
                }
            }
            else -> {
                // Covers every variant outside 0 to 3 and ignores the result code; a favourite is
                // added only when both the picked location and its type are present.
                val intent = result.data
                val locationType = intent?.locationTypeExtra()
                val pickedLocation = intent?.pickedLocationExtra()
                if (pickedLocation != null && locationType != null) {
                    activity.appViewModel.value.addLocationFavourite(pickedLocation, locationType)
                }
            }
        }
    }
}
