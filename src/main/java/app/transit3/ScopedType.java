/*
 * Declares a subtype of TripSearchDefinition, which ScopeGetter's kind 0 asks the scope for.
 */
package app.transit3;

import app.infopanel.TripSearchDefinition;

public interface ScopedType extends TripSearchDefinition {}
