/*
 * Color animator that also supplies radius and stroke value holders, using update handler 6 for
 * its animator. It overrides both animator factories, so the parent's kind-based choice never
 * applies.
 */
package ui.animation2;

import android.animation.Animator;
import android.animation.IntEvaluator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import animation.values.RingValues;
import app.consent.CryptoParams;
import app.tasks.AnimatorUpdateHandler;

public final class RingAnimator extends ColorAnimator {

    public RingValues state2;

    public int radius;
    public int stroke;

    /**
     * Through the parent constructors this runs createAnimator, and so handler 6, before state
     * gets its ColorValues and before any field here is set.
     */
    public RingAnimator(final CryptoParams owner) {
        super(owner);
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
        animator.addUpdateListener(new AnimatorUpdateHandler(6, this));
        return animator;
    }

    /**
     * Forward shrinks the radius to half, reverse grows it back; integer division rounds down, so
     * radius 15 runs 15 to 7 or 7 to 15.
     */
    public final PropertyValuesHolder radiusValues(final boolean reverse) {
        final int from;
        final int to;
        final String propertyName;
        if (reverse) {
            to = radius;
            from = to / 2;
            propertyName = "ANIMATION_RADIUS_REVERSE";
        } else {
            from = radius;
            to = from / 2;
            propertyName = "ANIMATION_RADIUS";
        }
        final PropertyValuesHolder values = PropertyValuesHolder.ofInt(propertyName, from, to);
        values.setEvaluator(new IntEvaluator());
        return values;
    }

    /**
     * Both directions span 0 and the radius field: radius 20 gives 0 to 20 forward and 20 to 0 in
     * reverse.
     */
    public final PropertyValuesHolder strokeValues(final boolean reverse) {
        final int from;
        final int to;
        final String propertyName;
        if (reverse) {
            from = radius;
            to = 0;
            propertyName = "ANIMATION_STROKE_REVERSE";
        } else {
            from = 0;
            to = radius;
            propertyName = "ANIMATION_STROKE";
        }
        final PropertyValuesHolder values = PropertyValuesHolder.ofInt(propertyName, from, to);
        values.setEvaluator(new IntEvaluator());
        return values;
    }
}
