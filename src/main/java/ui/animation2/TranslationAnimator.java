/*
 * Holds a center point and offset, derives bounding boxes from them, and builds integer animators
 * whose frames ValueUpdateListener writes into TranslationValues. Its own animator is an empty
 * AnimatorSet.
 */
package ui.animation2;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import animation.values.TranslationValues;
import app.chips.Bounds;
import app.consent.CryptoParams;

public class TranslationAnimator extends BaseAnimator {

    public final TranslationValues values2;
    public int x;
    public int y;
    public int offset;
    public boolean reversed;

    public TranslationAnimator(final CryptoParams owner) {
        super(owner);
        this.values2 = new TranslationValues();
    }

    /**
     * AnimatorSet is not a ValueAnimator, so BaseAnimator.setDuration only records the duration
     * here without applying it.
     */
    @Override
    public final Animator createAnimator() {
        final AnimatorSet set = new AnimatorSet();
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        return set;
    }

    /**
     * Reverse swaps the corners: x 100, y 50, offset 10 give 90, 40, 110, 60 forward and 110, 60,
     * 90, 40 in reverse.
     */
    public final Bounds bounds(final boolean reverse) {
        final int left;
        final int top;
        final int right;
        final int bottom;
        if (reverse) {
            left = x + offset;
            top = y + offset;
            right = x - offset;
            bottom = y - offset;
        } else {
            left = x - offset;
            top = y - offset;
            right = x + offset;
            bottom = y + offset;
        }
        final Bounds bounds = new Bounds();
        bounds.left = left;
        bounds.top = top;
        bounds.right = right;
        bounds.bottom = bottom;
        return bounds;
    }

    /**
     * ofInt yields Integer frames, the type ValueUpdateListener casts to; the reverse flag picks
     * which end of values the listener writes.
     */
    public final ValueAnimator createIntAnimator(final int from, final int to, final long duration, final boolean reverse, final TranslationValues values) {
        final ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueUpdateListener(this, values, reverse));
        return animator;
    }

}
