/*
 * Captures every argument of one FieldKt.Field call, plus the changed and defaults flag words, and
 * replays that call each time Compose invokes it. invoke ignores the incoming int apart from a
 * null and type check, copies the fifteen stored values into locals and passes them in constructor
 * order, then returns Unit. Constructor and call share one parameter order, so adding a Field
 * parameter means updating the fields, the constructor and invoke together.
 */
package app.ui.compose;

import app.text.TextStyleHolder;

import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function2;

import app.alerts.ui.FieldKt;

import app.textfield.TextFieldColors;
import app.textinput.KeyboardActions;
import app.textinput.KeyboardOptions;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class FieldLambda implements Function2 {

    public final androidx.compose.ui.text.input.d_2 visualTransformation;
    public final Function1 onValueChange;
    public final Modifier modifier;
    public final boolean enabled;
    public final boolean readOnly;
    public final Function2 leadingIcon;
    public final Function2 trailingIcon;
    public final Function2 label;
    public final Function2 placeholder;
    public final boolean singleLine;
    public final TextStyleHolder textStyle;
    public final KeyboardOptions keyboardOptions;
    public final KeyboardActions keyboardActions;
    public final TextFieldColors colors;
    /**
     * Boxed and nullable; forwarded as is, so a null reaches Field with no default applied here.
     */
    public final Integer maxLines;

    /**
     * Changed flags from the original caller; invoke sets bit 0 before updateChangedFlags, so 0x10
     * goes in as 0x11.
     */
    public final int changed;
    /**
     * Defaults bitmask, run through updateChangedFlags without setting any bit, unlike changed.
     */
    public final int defaults;

    public FieldLambda(androidx.compose.ui.text.input.d_2 visualTransformation, Function1 onValueChange, Modifier modifier, boolean enabled, boolean readOnly, Function2 leadingIcon, Function2 trailingIcon, Function2 label, Function2 placeholder, boolean singleLine, TextStyleHolder textStyle, KeyboardOptions keyboardOptions, KeyboardActions keyboardActions, TextFieldColors colors, Integer maxLines, int changed, int defaults) {
        this.visualTransformation = visualTransformation;
        this.onValueChange = onValueChange;
        this.modifier = modifier;
        this.enabled = enabled;
        this.readOnly = readOnly;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.label = label;
        this.placeholder = placeholder;
        this.singleLine = singleLine;
        this.textStyle = textStyle;
        this.keyboardOptions = keyboardOptions;
        this.keyboardActions = keyboardActions;
        this.colors = colors;
        this.maxLines = maxLines;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerObj, Object flagsObj) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerObj;
        ((Integer) flagsObj).getClass();
        // The incoming int was only null- and type-checked; both flag words here come from the
        // stored fields.
        int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        int updateChangedFlags2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.defaults);
        // The locals mirror the fields one for one; no value is transformed before the call.
        androidx.compose.ui.text.input.d_2 visualTransformation = this.visualTransformation;
        Function1 onValueChange = this.onValueChange;
        Modifier modifier = this.modifier;
        boolean enabled = this.enabled;
        boolean readOnly = this.readOnly;
        Function2 leadingIcon = this.leadingIcon;
        Function2 trailingIcon = this.trailingIcon;
        Function2 label = this.label;
        Function2 placeholder = this.placeholder;
        boolean singleLine = this.singleLine;
        TextStyleHolder textStyle = this.textStyle;
        KeyboardOptions keyboardOptions = this.keyboardOptions;
        KeyboardActions keyboardActions = this.keyboardActions;
        TextFieldColors textFieldColors = this.colors;
        Integer maxLines = this.maxLines;
        FieldKt.Field(visualTransformation, onValueChange, modifier, enabled, readOnly, leadingIcon, trailingIcon, label, placeholder, singleLine, textStyle, keyboardOptions, keyboardActions, textFieldColors, maxLines, composer, updateChangedFlags, updateChangedFlags2);
        return Unit.INSTANCE;
    }
}
