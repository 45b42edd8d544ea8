package app.di4;

import org.koin.core.scope.Scope;

/**
 * Provides access to a Koin scope.
 */
public interface DiScopeProvider {

    /**
     * Implementations return the Koin scope their dependencies are resolved from.
     */
    Scope getScope();
}
