/*
 * Wraps each emitted arrival list in an Optional, the shape that ArrivalUpdateHandler's mode 0
 * unwraps, and a null list makes Optional.of throw.
 */
package app.transit

import co.zenbevo.android.lib.transit_api.model.TransitStopArrivalListModel
import io.reactivex.rxjava3.functions.Function
import java.util.Optional

object OptionalArrivalMapper : Function<TransitStopArrivalListModel, Optional<TransitStopArrivalListModel>> {

    override fun apply(value: TransitStopArrivalListModel): Optional<TransitStopArrivalListModel> {
        return Optional.of(value)
    }
}
