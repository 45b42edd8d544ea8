/*
 * Keeps block cast to SuspendLambda in lambda; any other implementation throws ClassCastException
 * here.
 */
package app.flow

import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.jvm.internal.SuspendLambda

internal class SuspendLambdaFlow<T>(
    block: suspend FlowCollector<T>.() -> Unit
) : kotlinx.coroutines.flow.a_2() {

    val lambda: SuspendLambda = block as SuspendLambda

}
