/*
 * Constraint block that links the scope's reference to the given anchor with a factor of 1.0f,
 * then stores a "preferWrap" value as the width through the scope's property delegate.
 */
package app.ui.dispatch

import androidx.constraintlayout.compose.ConstrainScope

class WrapWidthConstraint(
    private val anchor: T1.f_2,
    private val referenceIndex: Int
) : (ConstrainScope) -> Unit {
    override operator fun invoke(scope: ConstrainScope) {
        val buttonRef = scope.c
        ConstrainScope.a(scope, buttonRef)
        ConstrainScope.b(scope, anchor, buttonRef.e, 1.0f)
        val width = T1.j_2("preferWrap")
        scope.h.setValue(scope, ConstrainScope.i[0], width)
    }
}
