package app.common

import app.auth.AuthRepository
import calendardata.CalendarDataSource
import co.zenbevo.android.lib.transit_api.model.TransitStopDirectionModel
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

/** A mapping picked by [kind] over three bound values. */
class TripleFunction(val first: Any?, val second: Any?, val third: Any?, val kind: Int) : Function<Any, SingleSource<Any>> {
    override fun apply(value: Any): SingleSource<Any> = when (kind) {
        // Signs in with the user name and password once the auth state is known.
        2 -> (first as AuthRepository).login(second as String, third as String)
        // Stores the fetched calendar of the route and direction and hands it on.
        19 -> (first as CalendarDataSource).store(second as String, third as TransitStopDirectionModel, value)
        else -> throw IllegalArgumentException("TripleFunction kind $kind")
    }
}
