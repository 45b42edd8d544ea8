package journey

import co.zenbevo.android.lib.journey_planning_api.impl.model.request.JourneyPlanRequest
import io.reactivex.rxjava3.core.Single

/**
 * A journey planning service. id is matched (lowercase) against the client's configured provider
 * id; planJourney emits the provider's journey list.
 */
interface JourneyProvider {
    val id: String

    fun planJourney(request: JourneyPlanRequest): Single<Any>
}
