/*
 * Draws a painter through androidx.compose.material.y_2.a, skipping the group when Compose reports
 * nothing changed. Mode 0 draws only a non-null painter, with an empty description. Any other mode
 * always draws it, with a null description.
 */
package app.compose.ui;

import androidx.compose.ui.Modifier;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class ImageLambda implements Function2 {
    /**
     * Only 0 selects the first branch; every other value, such as 1 or -5, takes the default
     * branch.
     */
    public final int mode;
    public final androidx.compose.ui.graphics.painter.a_2 painter;


    public ImageLambda(androidx.compose.ui.graphics.painter.a_2 painter, int mode) {
        this.mode = mode;
        this.painter = painter;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        switch(this.mode) {
            case 0: {
                // With changed 6, 6 & 3 is 2, so the group is skipped if getSkipping() is true;
                // with changed 3 the result is 3 and the painter is drawn.
                Composer composer = (Composer) composerObject;
                // Nothing changed and the composer may skip: skip the rest of this group
                if((((Number) changedObject).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {

                    androidx.compose.ui.graphics.painter.a_2 painter = this.painter;
                    // A null painter draws nothing, but invoke still returns Unit.INSTANCE.
                    if(painter != null) {
                        Modifier sizeModifier = androidx.compose.foundation.layout.v_2.q(Modifier.Companion, 13);
                        androidx.compose.material.y_2.a(
                            painter, "", sizeModifier, 0L, composer, 432, 8
                        );
                    }
                }
                return Unit.INSTANCE;
            }

            default: {
                Composer composer = (Composer) composerObject;
                // Same skip test as mode 0.
                if((((Number) changedObject).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {

                    Modifier sizeModifier = androidx.compose.foundation.layout.v_2.m(Modifier.Companion, 24);
                    // This branch has no null check, so a null painter is handed straight to
                    // y_2.a.
                    androidx.compose.material.y_2.a(
                        this.painter, null, sizeModifier, 0L, composer, 432, 8
                    );
                }
                return Unit.INSTANCE;
            }
        }
    }
}
