package app.util

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import co.zenbevo.android.lib.reservations_api.model.ReservableStopModel

/**
 * The destination stop picker's (SelectDestinationFragment) argument: the origin stop chosen
 * before it, under the key originnav.SelectStopAction puts it.
 */
data class DestinationNavArgs(val origin: ReservableStopModel) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DestinationNavArgs {
            bundle.classLoader = DestinationNavArgs::class.java.classLoader
            return DestinationNavArgs(bundle.getParcelable<Parcelable>("origin") as ReservableStopModel)
        }
    }
}
