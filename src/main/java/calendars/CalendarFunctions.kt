package calendars

import io.reactivex.rxjava3.functions.Function
import resource.Failure
import resource.Resource
import resource.Success

/** The steps of the calendar stream. */
object CalendarFunctions {
    /** A loaded calendar list as a loaded resource. */
    @JvmField
    val TO_STATE: Function<Any, Resource> = Function { Success(it) }

    /** A failure of the stream as a failed resource. */
    @JvmField
    val ON_ERROR: Function<Throwable, Resource> = Function { Failure(it) }
}
