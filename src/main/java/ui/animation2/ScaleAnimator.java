/*
 * updateValues is the entry point: it stores new colors and size, then loads four holders onto the
 * single ValueAnimator built in createAnimator with update handler 7. Holders are rebuilt only
 * when some input differs from the stored one.
 */
package ui.animation2;

import android.animation.Animator;
import android.animation.IntEvaluator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import animation.values.ScaleValues;
import app.consent.CryptoParams;
import app.tasks.AnimatorUpdateHandler;

/**
 * Animates between two colors together with a size scaled by a factor.
 */
public class ScaleAnimator extends ColorAnimator {

    public final ScaleValues state3;

    public int baseSize;
    public float scaleFactor;

    /**
     * The base constructor builds the animator first, so state3 is still null while createAnimator
     * runs.
     */
    public ScaleAnimator(final CryptoParams owner) {
        super(owner);
        state3 = new ScaleValues();
    }

    @Override
    public final Animator createAnimator() {
        return createValueAnimator();
    }

    @Override
    public final ValueAnimator createValueAnimator() {
        final ValueAnimator animator = new ValueAnimator();
        animator.setDuration(350L);
        final AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(new AnimatorUpdateHandler(7, this));
        return animator;
    }

    /**
     * Forward runs from the scaled size back to baseSize, reverse from baseSize out to it:
     * baseSize 100 and scaleFactor 0.5 give 50 to 100 forward. IntScaleAnimator overrides this
     * with the directions swapped.
     */
    public PropertyValuesHolder scaleValues(final boolean reverse) {
        final int from;
        final int to;
        final String propertyName;
        if (reverse) {
            from = baseSize;
            to = (int) (from * scaleFactor);
            propertyName = "ANIMATION_SCALE_REVERSE";
        } else {
            to = baseSize;
            from = (int) (to * scaleFactor);
            propertyName = "ANIMATION_SCALE";
        }
        final PropertyValuesHolder values = PropertyValuesHolder.ofInt(propertyName, from, to);
        values.setEvaluator(new IntEvaluator());
        return values;
    }

    public final void updateValues(final int startColor, final int endColor, final int baseSize, final float scaleFactor) {
        // Nothing is stored when there is no animator, so a later call with the same inputs still
        // applies them.
        if (animator == null) return;

        // Fields start at zero, so a first call with all-zero arguments counts as unchanged and
        // sets no holders.
        if (this.startColor != startColor || this.endColor != endColor
                || this.baseSize != baseSize || this.scaleFactor != scaleFactor) {
            this.startColor = startColor;
            this.endColor = endColor;
            this.baseSize = baseSize;
            this.scaleFactor = scaleFactor;

            PropertyValuesHolder[] values = new PropertyValuesHolder[] {
                    colorValues(false),
                    colorValues(true),
                    scaleValues(false),
                    scaleValues(true)
            };

            final ValueAnimator objAnimator = (ValueAnimator) this.animator;
            objAnimator.setValues(values);
        }
    }

}
