/*
 * Captures every argument of a TextFieldComponents.TextFieldBody call and replays it with the
 * Composer supplied when this object is invoked, returning Unit.INSTANCE.
 */
package app.compose.ui;

import app.alerts.ui.TextFieldComponents;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class PainterTextLambda implements Function2 {
    public final String label;
    public final Modifier modifier;
    public final String placeholder;
    public final String value;
    public final boolean enabled;
    public final androidx.compose.ui.graphics.painter.a_2 painter;
    public final int iconFlags;
    public final boolean visible;
    public final Function1 onValueChange;
    /**
     * Only this value goes through updateChangedFlags; contentFlags reaches TextFieldBody as
     * stored.
     */
    public final int changedFlags;
    public final int contentFlags;

    public PainterTextLambda(String label, Modifier modifier, String placeholder, String value, boolean enabled, androidx.compose.ui.graphics.painter.a_2 painter, int iconFlags, boolean visible, Function1 onValueChange, int changedFlags, int contentFlags) {
        this.label = label;
        this.modifier = modifier;
        this.placeholder = placeholder;
        this.value = value;
        this.enabled = enabled;
        this.painter = painter;
        this.iconFlags = iconFlags;
        this.visible = visible;
        this.onValueChange = onValueChange;
        this.changedFlags = changedFlags;
        this.contentFlags = contentFlags;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        ((Number) changedObject).intValue();
        // Bit 0 is set first, so a stored 16 becomes 17.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        Function1 onValueChange = this.onValueChange;
        int contentFlags = this.contentFlags;
        // Arguments go in constructor order, with the Composer and the two flag values appended
        // after onValueChange.
        TextFieldComponents.TextFieldBody(
            label, modifier, placeholder, value, enabled, painter,
            iconFlags, visible, onValueChange, composer, updatedFlags, contentFlags
        );
        return Unit.INSTANCE;
    }
}
