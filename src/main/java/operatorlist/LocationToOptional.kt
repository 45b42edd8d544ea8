/*
 * Wraps each fetched location in a present Optional, so it shares a type with the empty fallback.
 */
package operatorlist

import co.zenbevo.android.lib.location.GPSLocationModel
import io.reactivex.rxjava3.functions.Function
import java.util.Optional

object LocationToOptional : Function<GPSLocationModel, Optional<GPSLocationModel>>{
    override fun apply(location: GPSLocationModel): Optional<GPSLocationModel> {
        return Optional.of(location)
    }
}
