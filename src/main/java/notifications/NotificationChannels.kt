package notifications

import androidx.fragment.app.DialogFragment
import io.reactivex.rxjava3.core.Single

/** Offers live tracking of an arrival: builds the dialog shown when a stop selection is tapped. */
interface NotificationChannels {
    fun buildViewTrackerDialog(selection: Any): Single<out DialogFragment>
}
