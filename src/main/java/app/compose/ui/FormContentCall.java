/*
 * Captures every argument of one PagedLazyList.PagedLazyList call so Compose can run it again when
 * its scope is recomposed. The constructor stores the ten arguments and the changed mask. invoke
 * casts its first argument to a Composer, ignores the second, replays the call with the same
 * values in the same order, and returns Unit.
 */
package app.compose.ui;

import app.alerts.ui.PagedLazyList;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import input.FieldState;
import input.FieldStyle;

import options.FieldOptions;

import kotlin.jvm.functions.Function1;

/** Recomposition callback for {@code PagedLazyList.PagedLazyList}. */
public final class FormContentCall implements ComposableFunction2 {
    public final Modifier modifier;
    public final FieldState state;
    public final boolean enabled;
    public final FieldStyle style;
    public final Alignment.Horizontal alignment;
    public final FieldOptions options;
    public final boolean singleLine;
    public final Function1 onValueChange;
    public final Function2 trailing;
    public final Function1 onAction;
    public final int flags;

    /**
     * The trailing content arrives as a ComposableFunction2 but is stored and passed on as a plain
     * Function2; every other parameter maps one to one onto a field.
     */
    public FormContentCall(Modifier modifier, FieldState fieldState, boolean z, FieldStyle fieldStyle, Alignment.Horizontal horizontalBias, FieldOptions fieldOptions, boolean z2, Function1 function1, ComposableFunction2 function2, Function1 function12, int i) {
        this.modifier = modifier;
        this.state = fieldState;
        this.enabled = z;
        this.style = fieldStyle;
        this.alignment = horizontalBias;
        this.options = fieldOptions;
        this.singleLine = z2;
        this.onValueChange = function1;
        this.trailing = function2;
        this.onAction = function12;
        this.flags = i;
    }

    @Override
    public Object invoke(Object composer, Object any) {
        Composer composer2 = (Composer) composer;
        // The low bit is set before updateChangedFlags, so a stored mask of 0 reaches it as 1.
        PagedLazyList.PagedLazyList(this.modifier, this.state, this.enabled, this.style, this.alignment, this.options, this.singleLine, this.onValueChange, this.trailing, this.onAction, composer2, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
        return Unit.INSTANCE;
    }
}
