/*
 * Adapts a three-argument composable content function to a two-argument callback of composer and
 * changed flags, feeding it the marker captured at construction. The selector picks a branch, but
 * both branches run identical code.
 */
package app.map.ui;

import app.maps.events.MapMarker;
import callbacks.ComposableFunction3;
import callbacks.Function2;
import kotlin.Unit;
import androidx.compose.runtime.Composer;

public final class ComposableContent implements Function2 {
    public final int selector;
    public final ComposableFunction3 content;
    public final MapMarker contentParams;

    public ComposableContent(ComposableFunction3 invoke, MapMarker markerComposable, int i) {
        this.selector = i;
        this.content = invoke;
        this.contentParams = markerComposable;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.selector) {
            case 0:
                Composer $composer = (Composer) obj;
                // The low two bits of the changed flags decide the path: any value other than 2
                // always invokes the content. When they equal 2, the content is invoked only if
                // the composer's D() returns false; otherwise Q() is called on it instead.
                if ((((Number) obj2).intValue() & 3) != 2) {
                    // The content receives the stored marker and 0 as its own changed flags.
                    this.content.invoke(this.contentParams, $composer, 0);
                } else if (((androidx.compose.runtime.d_2) $composer).D()) {
                    ((androidx.compose.runtime.d_2) $composer).Q();
                } else {
                    this.content.invoke(this.contentParams, $composer, 0);
                }
                // The callback always yields Unit, whichever path ran.
                return Unit.INSTANCE;
            default:
                Composer $composer1 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2) {
                    this.content.invoke(this.contentParams, $composer1, 0);
                } else if (((androidx.compose.runtime.d_2) $composer1).D()) {
                    ((androidx.compose.runtime.d_2) $composer1).Q();
                } else {
                    this.content.invoke(this.contentParams, $composer1, 0);
                }
                return Unit.INSTANCE;
        }
    }
}
