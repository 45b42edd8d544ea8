package app.lanveno

import co.zenbevo.android.lib.location.LocationModel
import io.reactivex.rxjava3.functions.BiFunction
import java.util.Optional
import travel.ticketless.app.activities.main.travel.lanveNo.panel.selectNode.SelectNodeContract.NodeModel

class CurrentLocationResolver : BiFunction<Any, Any, Any> {
    override fun apply(currentLocation: Any, locationModel: Any): Any {
        val model = locationModel as LocationModel
        // An empty Optional or a null location falls back to locationModel, and any other node
        // type throws ClassCastException.
        val location = (currentLocation as Optional<*>).orElse(null) as NodeModel.CurrentLocation?
        // A known GPS fix of the selected current location wins over the given location
        return location?.location ?: model
    }

    companion object {
        @JvmField
        val INSTANCE = CurrentLocationResolver()
    }
}
