/*
 * Captures every argument of a LayerControls.LayerSheet call so that the call can be replayed
 * later as a two-argument function taking a Composer and an int.
 */
package app.map.layers2;

import app.alerts.di.IconManager;
import kotlin.Unit;
import app.util2.LayerControls;
import currentPickerDate.ComposeFlags;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import map.state.MapViewState;

public final class ContentBinder implements Function2 {
    public final MapViewState state;
    public final IconManager typography;
    public final Function0 provider;
    public final Function2 content;
    public final Function1 onSelect;
    public final Function1 onDismiss;
    public final Function1 onCancel;
    public final int changedFlags;
    public final int flags;

    public ContentBinder(MapViewState mapViewState, IconManager iconManager, Function0 composeNodeFactory, Function2 function2, Function1 function1, Function1 function12, Function1 function13, int i, int i2) {
        this.state = mapViewState;
        this.typography = iconManager;
        this.provider = composeNodeFactory;
        this.content = function2;
        this.onSelect = function1;
        this.onDismiss = function12;
        this.onCancel = function13;
        this.changedFlags = i;
        this.flags = i2;
    }

    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        Composer composer = (Composer) obj;
        // The int passed to invoke is unboxed but not used. The stored changed flags get bit 0 set
        // before ComposeFlags.updateChangedFlags, so a stored value of 6 goes in as 7. The stored
        // flags are passed through unchanged.
        LayerControls.LayerSheet(this.state, this.typography, this.provider, this.content, this.onSelect, this.onDismiss, this.onCancel, composer, ComposeFlags.updateChangedFlags(this.changedFlags | 1), this.flags);
        return Unit.INSTANCE;
    }
}
