/*
 * Scale animator whose scale holders run in the opposite direction to ScaleAnimator's.
 */
package ui.animation2;

import android.animation.IntEvaluator;
import android.animation.PropertyValuesHolder;
import app.consent.CryptoParams;

public final class IntScaleAnimator extends ScaleAnimator {

    public IntScaleAnimator(final CryptoParams owner) {
        super(owner);
    }

    @Override
    public final PropertyValuesHolder scaleValues(final boolean reverse) {
        final int from;
        final int to;
        final String propertyName;

        // Reverse runs from the scaled size down to baseSize, forward from baseSize to it;
        // baseSize 40 and scaleFactor 1.5 give 40 to 60 forward. The cast truncates, so 3 times
        // 1.25 gives 3.
        if (reverse) {
            to = baseSize;
            from = (int) (to * scaleFactor);
            propertyName = "ANIMATION_SCALE_REVERSE";
        } else {
            from = baseSize;
            to = (int) (from * scaleFactor);
            propertyName = "ANIMATION_SCALE";
        }
        final PropertyValuesHolder values = PropertyValuesHolder.ofInt(propertyName, from, to);
        values.setEvaluator(new IntEvaluator());
        return values;
    }

}
