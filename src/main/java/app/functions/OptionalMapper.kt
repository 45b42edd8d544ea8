package app.functions

import io.reactivex.rxjava3.functions.Function
import java.util.Optional

/**
 * Applies [mapper] to the list inside an Optional, leaving an empty Optional empty; [kind] only
 * tells the stop board's instances apart.
 */
class OptionalMapper(val kind: Int, val mapper: (List<*>) -> List<*>) : Function<Optional<List<*>>, Optional<List<*>>> {
    override fun apply(value: Optional<List<*>>): Optional<List<*>> = value.map(mapper)
}
