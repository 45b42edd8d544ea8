/*
 * Single source that gives each subscriber one empty Optional location. It is the fallback when a
 * location fetch fails, which then leads to LocationUnavailable.
 */
package operatorlist

import co.zenbevo.android.lib.location.GPSLocationModel
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.core.SingleSource
import java.util.Optional

class EmptyLocationSource : SingleSource<Optional<GPSLocationModel>>{

    override fun subscribe(observer: SingleObserver<in Optional<GPSLocationModel>>) {
        Single.just(Optional.empty<GPSLocationModel>()).subscribe(observer)
    }
}
