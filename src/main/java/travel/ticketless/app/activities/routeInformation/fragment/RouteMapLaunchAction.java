/*
 * A no-argument action that, when invoked, launches a coroutine on the held scope running a block
 * bound to the route sheet state. It returns Unit at once without waiting for that block.
 */
package travel.ticketless.app.activities.routeInformation.fragment;

import app.coroutines.CoroutineHelper;

import binding.RouteSheetState;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import scopes.ScopeHolder;

public final class RouteMapLaunchAction implements Function0 {
    public final ScopeHolder scopeHolder;
    public final RouteSheetState sheetState;

    public RouteMapLaunchAction(ScopeHolder scopeHolder, RouteSheetState routeSheetState) {
        this.scopeHolder = scopeHolder;
        this.sheetState = routeSheetState;
    }

    @Override // functions.ComposeNodeFactory
    public final Object invoke() {
        // The two nulls together with mask 3 leave the helper's first two optional parameters at
        // their defaults, following Kotlin's $default convention.
        CoroutineHelper.launch$default(this.scopeHolder, null, null, new RouteInformationMapFragment$onCreateView$1$1$1$3$2$1$1$1(this.sheetState, null), 3);
        return Unit.INSTANCE;
    }
}
