package location

import co.zenbevo.android.lib.agencies_api.model.AgencyCustomLocationModel
import io.reactivex.rxjava3.core.Observable
import java.util.Optional

/**
 * The operators' custom locations as the travel map looks them up, by the id their map markers
 * carry.
 */
interface LocationProvider {
    /** The custom location with this id, or an empty Optional while none is stored. */
    fun getCustomLocation(id: String): Observable<Optional<AgencyCustomLocationModel>>
}
