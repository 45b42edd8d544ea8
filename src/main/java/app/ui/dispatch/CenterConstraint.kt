/*
 * Stateless constraint block, so one shared object serves every use. It passes the scope's own
 * reference into the scope's constraint calls, with offsets of 0.0f.
 */
package app.ui.dispatch

import androidx.constraintlayout.compose.ConstrainScope

object CenterConstraint : (ConstrainScope) -> Unit {
    override operator fun invoke(scope: ConstrainScope) {
        val buttonRef = scope.c
        ConstrainScope.a(scope, buttonRef)
        scope.d.D(buttonRef.c, 0.0f, 0.0f)
    }
}
