/*
 * Koin definition function, shared through INSTANCE: given a scope and its parameters, it resolves
 * from that scope the class that AgencyUtils.getKClass derives from ViewModelContract.class,
 * asking with no qualifier and no parameters.
 */
package app.galrovel;

import app.agency.AgencyUtils;
import kotlin.jvm.functions.Function2;
import org.koin.core.parameter.ParametersHolder;

public final class ViewModelFactory implements Function2 {
    public static final ViewModelFactory INSTANCE = new ViewModelFactory();

    @Override
    public final Object invoke(Object single, Object params) {
        org.koin.core.scope.Scope scoped = (org.koin.core.scope.Scope) single;
        // Both casts throw if the arguments are not a scope and ParametersHolder.
        return scoped.get(AgencyUtils.getKClass(scoped, "$this$scoped", (ParametersHolder) params, "it", ViewModelContract.class), null, null);
    }
}
