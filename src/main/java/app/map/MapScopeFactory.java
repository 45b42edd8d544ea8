/*
 * Supplies four ready instances of a two-argument function that Koin can call with a Scope and a
 * ParametersHolder to get a value out of that scope. The index fixed at construction picks what is
 * resolved: index 0 asks for a MapContract, and every other index asks for a TripSearchDefinition.
 * Each call passes the scope, the parameters and the wanted interface to AgencyUtils.getKClass,
 * then hands that result to scope.get with the other two arguments null.
 */
package app.map;

import org.koin.core.parameter.ParametersHolder;

import kotlin.jvm.functions.Function2;

import app.agency.AgencyUtils;

import app.infopanel.TripSearchDefinition;

import org.koin.core.scope.Scope;

public final class MapScopeFactory implements Function2 {
    /**
     * Set once per instance, so SECOND_SCOPE, THIRD_SCOPE and FOURTH_SCOPE all resolve the same
     * interface and differ only in this number.
     */
    public final int index;
    public static final MapScopeFactory FIRST_SCOPE = new MapScopeFactory(0);
    public static final MapScopeFactory SECOND_SCOPE = new MapScopeFactory(1);
    public static final MapScopeFactory THIRD_SCOPE = new MapScopeFactory(2);
    public static final MapScopeFactory FOURTH_SCOPE = new MapScopeFactory(3);

    public MapScopeFactory(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke(Object scopeObj, Object paramsObj) {
        switch (this.index) {
            case 0: {
                Scope scope = (Scope) scopeObj;
                // The arguments must be a Koin Scope and ParametersHolder, or the casts throw
                // ClassCastException.
                return scope.get(AgencyUtils.getKClass(scope, "$this$scoped", (ParametersHolder) paramsObj, "it", MapContract.class), null, null);
            }
            case 1: {
                Scope scope;
                scope = (Scope) scopeObj;
                return scope.get(AgencyUtils.getKClass(scope, "$this$scoped", (ParametersHolder) paramsObj, "it", TripSearchDefinition.class), null, null);
            }
            case 2: {
                Scope scope;
                scope = (Scope) scopeObj;
                return scope.get(AgencyUtils.getKClass(scope, "$this$scoped", (ParametersHolder) paramsObj, "it", TripSearchDefinition.class), null, null);
            }
            // Covers index 3 and any other value outside 0 to 2, negatives included.
            default: {
                Scope scope;
                scope = (Scope) scopeObj;
                return scope.get(AgencyUtils.getKClass(scope, "$this$scoped", (ParametersHolder) paramsObj, "it", TripSearchDefinition.class), null, null);
            }
        }
    }
}
