package app.compose.ui;

import androidx.compose.material.W_2;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class TextLabelLambda implements Function2 {
    public final int mode;
    public final String text;

    public TextLabelLambda(String text, int mode) {
        this.mode = mode;
        this.text = text;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        // Nothing changed and the composer may skip: skip the rest of this group
        if((((Number) changedObject).intValue() & 3) == 2 && ((androidx.compose.runtime.d_2) composer).D()) {
            ((androidx.compose.runtime.d_2) composer).Q();
        } else {
            String text = this.text;
            // A null text emits nothing. Only the text and the composer vary, and every other
            // argument to W_2.b is fixed.
            if(text != null) {
                W_2.b(text, null, 0L, 0L, null, null, null,
                    0L, null, null, 0L, 0, false,
                    0, 0, null, null, composer, 0, 0, 131070);
            }
        }
        return Unit.INSTANCE;
    }
}
