package galrovel

import io.reactivex.rxjava3.functions.Function
import java.util.Optional

/** The steps of the service updates stream. */
object GalroVelFunctions {
    /** The updates as an optional. */
    @JvmField
    val TO_OPTIONAL: Function<List<Any?>, Optional<List<Any?>>> = Function { Optional.of(it) }
}
