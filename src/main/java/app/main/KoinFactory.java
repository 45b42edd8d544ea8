/*
 * Supplies Koin definition lambdas that each resolve one object from a scope by class. Every
 * instance carries a type from 0 to 15 that picks its target class. invoke takes the Scope and
 * ParametersHolder that Koin passes to a definition, builds the class key through
 * AgencyUtils.getKClass, and returns scope.get for that key with no qualifier and no parameters.
 * The static instances hold only an immutable int, so one shared instance can back any number of
 * definitions.
 */
package app.main;

import kotlin.jvm.functions.Function2;

import org.koin.core.parameter.ParametersHolder;

import app.agency.AgencyUtils;
import app.infopanel.TripSearchDefinition;
import app.map.layers.PanelViewContract;
import app.search.state.SearchStateView;
import app.tickets.TicketsView;

import org.koin.core.scope.Scope;

import travel.ticketless.app.activities.main.MainActivity;

/**
 * Implements Function2 raw, so invoke receives plain Objects and casts them itself. A first
 * argument that is not a Scope, or a second that is not a ParametersHolder, fails with
 * ClassCastException.
 */
public final class KoinFactory implements Function2 {

    /**
     * There are sixteen shared instances, one per type from 0 to 15, and several resolve the same
     * class. For example, factory0, factory4, factory9, factory11 and factory15 all resolve
     * MainActivityDependencies, and factory1 to factory3 all resolve TripSearchDefinition.
     */
    public static final KoinFactory factory0 = new KoinFactory(0);
    public static final KoinFactory factory1 = new KoinFactory(1);
    public static final KoinFactory factory2 = new KoinFactory(2);

    public static final KoinFactory factory3 = new KoinFactory(3);
    public static final KoinFactory factory4 = new KoinFactory(4);
    public static final KoinFactory factory5 = new KoinFactory(5);
    public static final KoinFactory factory6 = new KoinFactory(6);
    public static final KoinFactory factory7 = new KoinFactory(7);
    public static final KoinFactory factory8 = new KoinFactory(8);
    public static final KoinFactory factory9 = new KoinFactory(9);
    public static final KoinFactory factory10 = new KoinFactory(10);
    public static final KoinFactory factory11 = new KoinFactory(11);
    public static final KoinFactory factory12 = new KoinFactory(12);
    public static final KoinFactory factory13 = new KoinFactory(13);
    public static final KoinFactory factory14 = new KoinFactory(14);
    public static final KoinFactory factory15 = new KoinFactory(15);

    /**
     * Selects the branch in invoke; any value outside 0 to 14 takes the default branch.
     */
    public final int type;

    public KoinFactory(int i) {
        this.type = i;
    }

    /**
     * Resolves the instance for this.type from the given scope. The branches differ only in the
     * class passed to getKClass, and nothing here catches a failure from scope.get, so it reaches
     * the caller.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.type) {
            case 0:
                Scope scope = (Scope) obj;
                ParametersHolder definitionParameters = (ParametersHolder) obj2;
                // For example, factory0 invoked with scope s and parameters p returns
                // s.get(getKClass(s, "$this$scoped", p, "it", MainActivityDependencies.class),
                // null, null).
                return scope.get(AgencyUtils.getKClass(scope, "$this$scoped", definitionParameters, "it", MainActivityDependencies.class), null, null);
            case 1:
                Scope scope2 = (Scope) obj;
                ParametersHolder definitionParameters2 = (ParametersHolder) obj2;
                return scope2.get(AgencyUtils.getKClass(scope2, "$this$scoped", definitionParameters2, "it", TripSearchDefinition.class), null, null);
            case 2:
                Scope scope3 = (Scope) obj;
                ParametersHolder definitionParameters3 = (ParametersHolder) obj2;
                return scope3.get(AgencyUtils.getKClass(scope3, "$this$scoped", definitionParameters3, "it", TripSearchDefinition.class), null, null);
            case 3:
                Scope scope4 = (Scope) obj;
                ParametersHolder definitionParameters4 = (ParametersHolder) obj2;
                return scope4.get(AgencyUtils.getKClass(scope4, "$this$scoped", definitionParameters4, "it", TripSearchDefinition.class), null, null);
            case 4:
                Scope scope5 = (Scope) obj;
                ParametersHolder definitionParameters5 = (ParametersHolder) obj2;
                return scope5.get(AgencyUtils.getKClass(scope5, "$this$scoped", definitionParameters5, "it", MainActivityDependencies.class), null, null);
            case 5:
                Scope scope6 = (Scope) obj;
                ParametersHolder definitionParameters6 = (ParametersHolder) obj2;
                // Type 5 is the only branch for PanelViewContract, and type 7 is the only one for
                // MainActivity.
                return scope6.get(AgencyUtils.getKClass(scope6, "$this$scoped", definitionParameters6, "it", PanelViewContract.class), null, null);
            case 6:
                Scope scope7 = (Scope) obj;
                ParametersHolder definitionParameters7 = (ParametersHolder) obj2;
                // Types 6 and 8 both resolve TicketsView.
                return scope7.get(AgencyUtils.getKClass(scope7, "$this$scoped", definitionParameters7, "it", TicketsView.class), null, null);
            case 7:
                Scope scope8 = (Scope) obj;
                ParametersHolder definitionParameters8 = (ParametersHolder) obj2;
                return scope8.get(AgencyUtils.getKClass(scope8, "$this$scoped", definitionParameters8, "it", MainActivity.class), null, null);
            case 8:
                Scope scope9 = (Scope) obj;
                ParametersHolder definitionParameters9 = (ParametersHolder) obj2;
                return scope9.get(AgencyUtils.getKClass(scope9, "$this$scoped", definitionParameters9, "it", TicketsView.class), null, null);
            case 9:
                Scope scope10 = (Scope) obj;
                ParametersHolder definitionParameters10 = (ParametersHolder) obj2;
                return scope10.get(AgencyUtils.getKClass(scope10, "$this$scoped", definitionParameters10, "it", MainActivityDependencies.class), null, null);
            case 10:
                Scope scope11 = (Scope) obj;
                ParametersHolder definitionParameters11 = (ParametersHolder) obj2;
                // Types 10, 12, 13 and 14 all resolve SearchStateView, which
                // MainActivityDependencies also extends.
                return scope11.get(AgencyUtils.getKClass(scope11, "$this$scoped", definitionParameters11, "it", SearchStateView.class), null, null);
            case 11:
                Scope scope12 = (Scope) obj;
                ParametersHolder definitionParameters12 = (ParametersHolder) obj2;
                return scope12.get(AgencyUtils.getKClass(scope12, "$this$scoped", definitionParameters12, "it", MainActivityDependencies.class), null, null);
            case 12:
                Scope scope13 = (Scope) obj;
                ParametersHolder definitionParameters13 = (ParametersHolder) obj2;
                return scope13.get(AgencyUtils.getKClass(scope13, "$this$scoped", definitionParameters13, "it", SearchStateView.class), null, null);
            case 13:
                Scope scope14 = (Scope) obj;
                ParametersHolder definitionParameters14 = (ParametersHolder) obj2;
                return scope14.get(AgencyUtils.getKClass(scope14, "$this$scoped", definitionParameters14, "it", SearchStateView.class), null, null);
            case 14:
                Scope scope15 = (Scope) obj;
                ParametersHolder definitionParameters15 = (ParametersHolder) obj2;
                return scope15.get(AgencyUtils.getKClass(scope15, "$this$scoped", definitionParameters15, "it", SearchStateView.class), null, null);
            // Covers type 15, and also any type a caller constructs outside 0 to 15; all of these
            // resolve MainActivityDependencies.
            default:
                Scope scope16 = (Scope) obj;
                ParametersHolder definitionParameters16 = (ParametersHolder) obj2;
                return scope16.get(AgencyUtils.getKClass(scope16, "$this$scoped", definitionParameters16, "it", MainActivityDependencies.class), null, null);
        }
    }
}
