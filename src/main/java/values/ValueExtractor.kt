/*
 * Maps each ValueSnapshot to its value, as an Rx Function.
 */
package values

import io.reactivex.rxjava3.functions.Function
import snapshots.ValueSnapshot

public object ValueExtractor : Function<ValueSnapshot, Any> {
    public override fun apply(cnt: ValueSnapshot): Any {
        return cnt.value
    }
}
