/*
 * Draws an icon from a drawable resource, tinted with the theme's tertiary color, as a composable
 * lambda shared through its single INSTANCE.
 */
package app.map.layers2;

import androidx.compose.material.IconKt;
import androidx.compose.runtime.ComposerImpl;
import kotlin.Unit;
import app.theme3.AppThemeLocals;
import app.theme3.TicketlessColors;
import app.util2.PainterResources;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;

public final class ImagePainterContent implements Function2 {
    public static final ImagePainterContent INSTANCE = new ImagePainterContent();

    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // When the low two bits of the int argument equal 2 and composerImpl.D() returns true, Q
        // is called and the icon is not drawn.
        if ((((Number) obj2).intValue() & 3) == 2) {
            ComposerImpl composerImpl = (ComposerImpl) composer;
            if (composerImpl.D()) {
                composerImpl.Q();
                return Unit.INSTANCE;
            }
        }
        // The tint is read from AppThemeLocals.LocalColors through the composer, and the content
        // description is null.
        IconKt.Icon(PainterResources.painterResource(2131231032, composer, 0), null, null, ((TicketlessColors) ((ComposerImpl) composer).l(AppThemeLocals.LocalColors)).tertiary, composer, 48, 4);
        return Unit.INSTANCE;
    }
}
