package app.compose.ui;

import app.alerts.ui.TwoSlotLayout;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import kotlin.Unit;

/** Recomposition callback for {@code TwoSlotLayout.layout}. */
public final class IconPairCall implements ComposableFunction2 {
    public final Modifier modifier;
    public final androidx.compose.ui.graphics.painter.a_2 leadingIcon;
    public final androidx.compose.ui.graphics.painter.a_2 trailingIcon;
    public final String title;
    public final String subtitle;
    public final Function3 onLeading;
    public final Function3 onTrailing;
    public final Function3 onClick;
    public final int flags;
    public final int changed;

    /**
     * Here flags (i3) is the changed mask, and changed (i4) is passed through untouched, the
     * reverse of what the names suggest. The three Function3 arguments share a type, so
     * only their position keeps them apart.
     */
    public IconPairCall(Modifier modifier, androidx.compose.ui.graphics.painter.a_2 painter, androidx.compose.ui.graphics.painter.a_2 painter2, String str, String str2, ComposableFunction3 composableFunction3, ComposableFunction3 composableFunction32, ComposableFunction3 composableFunction33, int i3, int i4) {
        this.modifier = modifier;
        this.leadingIcon = painter;
        this.trailingIcon = painter2;
        this.title = str;
        this.subtitle = str2;
        this.onLeading = composableFunction3;
        this.onTrailing = composableFunction32;
        this.onClick = composableFunction33;
        this.flags = i3;
        this.changed = i4;
    }

    @Override
    public Object invoke(Object composer, Object any) {
        Composer composer2 = (Composer) composer;
        // flags, not changed, is the value that gets bit 0 set.
        TwoSlotLayout.layout(this.modifier, this.leadingIcon, this.trailingIcon, this.title, this.subtitle, this.onLeading, this.onTrailing, this.onClick, composer2, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.changed);
        return Unit.INSTANCE;
    }
}
