package app.alerts.ui

import org.koin.android.scope.AndroidScopeComponent
import org.koin.core.scope.Scope

/** The Koin scopes of screens. */
object FragmentScopes {
    /** The scope the screen resolves its dependencies from. */
    @JvmStatic
    fun scopeOf(screen: AndroidScopeComponent): Scope = screen.scope
}
