/*
 * Holds a ComposableFunction3 in a node that is also an ElementModifier.
 */
package app.functional

import functions.ComposableFunction3
import v1.BaseNode

internal class LambdaHolder(
    @JvmField
    val function: ComposableFunction3<*, *, *, *>,
) : BaseNode(), ElementModifier
