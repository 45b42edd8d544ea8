/*
 * Resolves a dependency from a Koin scope as a two-argument function, through four shared
 * instances that differ only in kind. Each call casts its arguments to Scope and ParametersHolder
 * and gets a class reference from AgencyUtils.getKClass. It then asks the scope for that type with
 * no qualifier and no parameters.
 */
package app.transit3;

import app.agency.AgencyUtils;
import org.koin.core.parameter.ParametersHolder;
import app.infopanel.TripSearchDefinition;
import kotlin.jvm.functions.Function2;
import org.koin.core.scope.Scope;

public final class ScopeGetter implements Function2 {
    /**
     * 0 asks for ScopedType. 1, 2 and any other value all ask for TripSearchDefinition, so
     * SCOPED_SECOND through SCOPED_FOURTH resolve the same type.
     */
    public final int kind;
    public static final ScopeGetter SCOPED_FIRST = new ScopeGetter(0);
    public static final ScopeGetter SCOPED_SECOND = new ScopeGetter(1);
    public static final ScopeGetter SCOPED_THIRD = new ScopeGetter(2);
    public static final ScopeGetter SCOPED_FOURTH = new ScopeGetter(3);

    public ScopeGetter(int kind) {
        this.kind = kind;
    }

    public final Object invoke(Object scope, Object parameters) {
        switch (this.kind) {
            case 0:
                Scope scoped = (Scope) scope;
                ParametersHolder params = (ParametersHolder) parameters;
                // The strings name the receiver and the parameter handed to getKClass. Which
                // instance comes back depends on the scope's definitions, and Koin throws when no
                // definition for the type is found.
                return scoped.get(AgencyUtils.getKClass(scoped, "$this$scoped", params, "it", ScopedType.class), null, null);
            case 1:
                Scope scoped2 = (Scope) scope;
                ParametersHolder params2 = (ParametersHolder) parameters;
                return scoped2.get(AgencyUtils.getKClass(scoped2, "$this$scoped", params2, "it", TripSearchDefinition.class), null, null);
            case 2:
                Scope scoped3 = (Scope) scope;
                ParametersHolder params3 = (ParametersHolder) parameters;
                return scoped3.get(AgencyUtils.getKClass(scoped3, "$this$scoped", params3, "it", TripSearchDefinition.class), null, null);
            default:
                Scope scoped4 = (Scope) scope;
                ParametersHolder params4 = (ParametersHolder) parameters;
                return scoped4.get(AgencyUtils.getKClass(scoped4, "$this$scoped", params4, "it", TripSearchDefinition.class), null, null);
        }
    }
}
