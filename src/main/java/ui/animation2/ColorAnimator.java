/*
 * Builds a ValueAnimator whose update handler depends on a kind chosen at construction, and
 * supplies color value holders for both directions. The base constructor calls createAnimator
 * before any field here is set, so the kind travels through a thread-local filled while the super
 * call's argument is evaluated and cleared once it returns. RingAnimator and ScaleAnimator
 * override createAnimator and so ignore the kind.
 */
package ui.animation2;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import animation.state.ColorState;
import animation.values.ColorValues;
import app.consent.CryptoParams;
import app.tasks.AnimatorUpdateHandler;

/**
 * Animator that interpolates between a start and an end color.
 */
public class ColorAnimator extends BaseAnimator {

    public ColorState state;

    public int startColor;
    public int endColor;

    public final int kind;

    /**
     * Set and cleared on the constructing thread only, so animators built on different threads at
     * once do not see each other's kind.
     */
    private static final ThreadLocal<Integer> PENDING_KIND = new ThreadLocal<>();

    public ColorAnimator(final CryptoParams owner, final int kind) {
        // Handed over before super() because the base constructor calls createAnimator(), which reads it.
        super(withKind(owner, kind));
        // Cleared once the base constructor returns, so a later one-argument construction on this
        // thread finds null and falls back to the kind field.
        PENDING_KIND.remove();
        this.kind = kind;
    }

    private static CryptoParams withKind(final CryptoParams owner, final int kind) {
        PENDING_KIND.set(kind);
        return owner;
    }

    /**
     * Sets no pending kind: createAnimator then reads null and the field kind, still 0 during the
     * super call, and picks the kind-0 animator.
     */
    public ColorAnimator(final CryptoParams owner) {
        super(owner);
        kind = 0;
        state = new ColorValues();
    }

    @Override
    public Animator createAnimator() {
        final Integer pending = PENDING_KIND.get();
        // Kind 1 gets update handler 8, kind 0 handler 5 through createValueAnimator, and any
        // other value, such as 2 or -1, handler 9.
        switch (pending != null ? pending : kind) {
            case 1: {
                final ValueAnimator animator = new ValueAnimator();
                animator.setDuration(350L);
                final AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
                animator.setInterpolator(interpolator);
                animator.addUpdateListener(new AnimatorUpdateHandler(8, this));
                return animator;
            }
            case 0:
                return createValueAnimator();
            default: {
                final ValueAnimator animator = new ValueAnimator();
                animator.setDuration(350L);
                final AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
                animator.setInterpolator(interpolator);
                animator.addUpdateListener(new AnimatorUpdateHandler(9, this));
                return animator;
            }
        }
    }

    public ValueAnimator createValueAnimator() {
        final ValueAnimator animator = new ValueAnimator();
        animator.setDuration(350L);
        final AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(new AnimatorUpdateHandler(5, this));
        return animator;
    }

    /**
     * The two directions differ in property name as well as order, so both holders can sit on one
     * animator: start 0xFF0000 and end 0x0000FF give ANIMATION_COLOR running from the first to the
     * second and ANIMATION_COLOR_REVERSE the other way; ArgbEvaluator blends each channel
     * separately.
     */
    public PropertyValuesHolder colorValues(final boolean reverse) {
        final int from;
        final int to;
        final String propertyName;
        if (reverse) {
            from = endColor;
            to = startColor;
            propertyName = "ANIMATION_COLOR_REVERSE";
        } else {
            from = startColor;
            to = endColor;
            propertyName = "ANIMATION_COLOR";
        }
        final PropertyValuesHolder values = PropertyValuesHolder.ofInt(propertyName, from, to);
        values.setEvaluator(new ArgbEvaluator());
        return values;
    }

}
