package travel.ticketless.app.activities.routeInformation;

import app.filter.FilterComposable;

import kotlin.jvm.functions.Function2;

import composition.ComposeEmptyState;
import androidx.compose.runtime.Composer;
import composition.Effects;

import lambdas.ComposableLambdas;

import app.theme3.AppThemeLocals;

import androidx.navigation.k;

import routing.NavHostHandle;

import kotlin.Unit;

public final class RouteInformationContent implements Function2 {
    public final RouteInformationActivity activity;

    public RouteInformationContent(RouteInformationActivity routeInformationActivity) {
        this.activity = routeInformationActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        androidx.compose.runtime.d_2 composerImpl = (androidx.compose.runtime.d_2) composer;
        // Nothing changed and the composer allows skipping
        if ((((Number) obj2).intValue() & 3) == 2 && composerImpl.D()) {
            composerImpl.Q();
        } else {
            NavHostHandle navHostControllerK = androidx.navigation.compose.c_2.k(new k[0], composer);
            RouteInformationActivity routeInformationActivity = this.activity;
            composerImpl.W(-1112638244);
            // Uses | rather than || so both checks always run. Short-circuiting would skip the nav
            // controller check whenever the activity check is true.
            boolean iI = composerImpl.i(routeInformationActivity) | composerImpl.i(navHostControllerK);
            Object M3 = composerImpl.M();
            // The effect callback is rebuilt when either check is true or nothing is stored yet.
            // Otherwise the earlier instance is reused.
            if (iI || M3 == ComposeEmptyState.EMPTY) {
                M3 = new RouteInformationActivity$onCreate$2$1$1(routeInformationActivity, navHostControllerK, null);
                composerImpl.g0(M3);
            }
            composerImpl.q(false);
            Effects.launched((Function2) M3, composerImpl, navHostControllerK);
            AppThemeLocals.AppTheme(null, null, null, ComposableLambdas.rememberLambda(-1077338836, composerImpl, new FilterComposable(routeInformationActivity, 1, navHostControllerK)), composerImpl, 3072, 7);
        }
        return Unit.INSTANCE;
    }
}
