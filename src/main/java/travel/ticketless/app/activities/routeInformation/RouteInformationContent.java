/*
 * Root Compose content for RouteInformationActivity. It remembers a NavHostController and launches
 * an effect keyed on that controller, which receives the activity and the controller. It then
 * renders the rest of the UI inside AppTheme through a remembered composable lambda built from
 * FilterComposable. The effect is rebuilt whenever the activity or the controller changes.
 */
package travel.ticketless.app.activities.routeInformation;

import app.filter.FilterComposable;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.EffectsKt;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.theme3.AppThemeLocals;

import androidx.navigation.Navigator;
import androidx.navigation.NavHostController;
import androidx.navigation.compose.NavHostControllerKt;

import kotlin.Unit;

public final class RouteInformationContent implements Function2 {
    public final RouteInformationActivity activity;

    public RouteInformationContent(RouteInformationActivity routeInformationActivity) {
        this.activity = routeInformationActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        // Nothing changed and the composer allows skipping
        if ((((Number) obj2).intValue() & 3) == 2 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            // Created with no extra navigators.
            NavHostController navHostControllerK = NavHostControllerKt.rememberNavController(new Navigator[0], composer, 0);
            RouteInformationActivity routeInformationActivity = this.activity;
            composerImpl.startReplaceGroup(-1112638244);
            // The bitwise | makes both changed calls run on every pass. With ||, a true first
            // result would skip the second call.
            boolean iI = composerImpl.changed(routeInformationActivity) | composerImpl.changed(navHostControllerK);
            Object M3 = composerImpl.rememberedValue();
            if (iI || M3 == Composer.Companion.getEmpty()) {
                M3 = new AttachNavControllerEffect(routeInformationActivity, navHostControllerK);
                composerImpl.updateRememberedValue(M3);
            }
            composerImpl.endReplaceGroup();
            // LaunchedEffect restarts its block whenever a different controller instance is passed
            // as the key.
            EffectsKt.LaunchedEffect(navHostControllerK, (Function2) M3, composerImpl, 0);
            // The lambda captures the activity and the controller, so the themed content navigates
            // through the same controller the effect receives.
            AppThemeLocals.AppTheme(null, null, null, (Function2) ComposableLambdaKt.rememberComposableLambda(-1077338836, true, new FilterComposable(routeInformationActivity, 1, navHostControllerK), composerImpl, 54), composerImpl, 3072, 7);
        }
        return Unit.INSTANCE;
    }
}
