/*
 * Stores the arguments of one of three composable calls and replays that call when Compose invokes
 * it with a composer and an int. Each constructor fixes kind and packs its arguments into the
 * shared target, first, second and third slots, and invoke casts them back by kind. Kinds 0 and 1
 * call app composables with a recomputed changed value and return Unit; kind 2 hands everything to
 * LinkElementKt.b and returns its result.
 */
package app.ui.compose;

import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.util2.AgencyCardUtils;

import app.alerts.ui.SheetContentKt;

import com.stripe.android.link.LinkConfiguration;
import com.stripe.android.link.LinkConfigurationCoordinator;
import com.stripe.android.link.ui.inline.LinkElementKt;
import com.stripe.android.link.ui.inline.LinkSignupMode;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class ButtonLambda implements Function2 {
    /**
     * 0 selects SheetContentFooter, 1 selects AgencyCard, 2 selects LinkElementKt.b; invoke treats
     * any other value like 2.
     */
    public final int kind;
    public final Object target;
    public final Object first;
    public final boolean enabled;
    public final Object second;
    public final Object third;
    /**
     * Caller-supplied changed flags; kinds 0 and 1 set bit 0 before use, so 4 becomes 5, while
     * kind 2 forwards the value raw.
     */
    public final int changed;

    public ButtonLambda(Modifier modifier, clock.ClockState clockState, boolean enabled, Function0 composeNodeFactory, androidx.compose.runtime.internal.ComposableLambdaImpl composableLambda, int changed) {
        this.kind = 0;
        this.target = modifier;
        this.first = clockState;
        this.enabled = enabled;
        this.second = composeNodeFactory;
        this.third = composableLambda;
        this.changed = changed;
    }

    /**
     * Slot order differs per constructor: here target, first and second hold the three strings and
     * third holds the painter.
     */
    public ButtonLambda(boolean enabled, String target, String first, String second, androidx.compose.ui.graphics.painter.a_2 painter, int changed) {
        this.kind = 1;
        this.enabled = enabled;
        this.target = target;
        this.first = first;
        this.second = second;
        this.third = painter;
        this.changed = changed;
    }

    /**
     * Here second holds the signup mode and third the callback, so slot names do not follow
     * argument order.
     */
    public ButtonLambda(LinkConfigurationCoordinator linkConfigurationCoordinator, LinkConfiguration linkConfiguration, LinkSignupMode linkSignupMode, boolean enabled, Function1 callback, int changed) {
        this.kind = 2;
        this.target = linkConfigurationCoordinator;
        this.first = linkConfiguration;
        this.second = linkSignupMode;
        this.enabled = enabled;
        this.third = callback;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerObj, Object flagsObj) {
        switch (this.kind) {
            case 0:
                androidx.compose.runtime.Composer footerComposer = (androidx.compose.runtime.Composer) composerObj;
                ((Integer) flagsObj).getClass();
                // The incoming int is only checked for null and type; the call uses the stored
                // changed value instead.
                SheetContentKt.SheetContentFooter((Modifier) this.target, (clock.ClockState) this.first, this.enabled, (Function0) this.second, (androidx.compose.runtime.internal.ComposableLambdaImpl) this.third, footerComposer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 1:
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerObj;
                ((Integer) flagsObj).getClass();
                AgencyCardUtils.AgencyCard(this.enabled, (String) this.target, (String) this.first, (String) this.second, (androidx.compose.ui.graphics.painter.a_2) this.third, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            default:
                androidx.compose.runtime.Composer linkComposer = (androidx.compose.runtime.Composer) composerObj;
                int flags = (Integer) flagsObj;
                Function1 callback = (Function1) this.third;
                return LinkElementKt.b((LinkConfigurationCoordinator) this.target, (LinkConfiguration) this.first, (LinkSignupMode) this.second, this.enabled, callback, this.changed, linkComposer, flags);
        }
    }
}
