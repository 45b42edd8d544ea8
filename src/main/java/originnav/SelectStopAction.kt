package originnav

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import co.zenbevo.android.lib.reservations_api.model.ReservableStopModel
import travel.ticketless.app.R

/**
 * From the origin stop picker (SelectOriginFragment) on to the destination stop picker, with the
 * chosen [stop] as its origin argument.
 */
data class SelectStopAction(val stop: ReservableStopModel) : NavDirections {
    override val arguments: Bundle
        get() = Bundle().apply { putParcelable("origin", stop as Parcelable) }

    override val actionId: Int get() = R.id.selectDestinationFragment
}
