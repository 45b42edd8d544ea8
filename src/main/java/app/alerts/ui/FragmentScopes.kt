package app.alerts.ui

import app.di4.DiScopeProvider
import org.koin.core.scope.Scope

/** The Koin scopes of screens. */
object FragmentScopes {
    /** The scope the screen resolves its dependencies from. */
    @JvmStatic
    fun scopeOf(screen: DiScopeProvider): Scope = screen.scope
}
