/*
 * Bridges integer value animators to a TranslationValues object, choosing on each frame which end
 * to write from two flags.
 */
package ui.animation2;

import android.animation.ValueAnimator;
import animation.values.TranslationValues;
import app.consent.CryptoParams;

/**
 * Writes each animated value into the start or the end of the translation values,
 * depending on the direction, and passes the values on to the owner's listener.
 */
public final class ValueUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final TranslationAnimator owner;

    public final TranslationValues values;

    public final boolean reverse;

    public ValueUpdateListener(final TranslationAnimator owner, final TranslationValues values, final boolean reverse) {
        this.owner = owner;
        this.values = values;
        this.reverse = reverse;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        final TranslationAnimator currentOwner = owner;
        this.applyValue(currentOwner, animator, values, reverse);
    }

    private void applyValue(TranslationAnimator translationAnimator, ValueAnimator animator, TranslationValues values, boolean reverse){
        // The cast needs an integer animator such as one from createIntAnimator; float frames
        // would throw ClassCastException.
        final int value = (Integer) animator.getAnimatedValue();
        // Read on every frame, so flipping reversed mid-animation redirects the remaining frames.
        final boolean willReverse = translationAnimator.reversed;
        final TranslationValues target = values;
        final boolean isReverse = reverse;
        // The start is written when reversed equals this listener's reverse flag, the end
        // otherwise: reversed false with reverse true writes the end.
        if (willReverse) {
            if (!isReverse) {
                target.end = value;
            }

            if (isReverse) {
                target.start = value;
            }
        } else {
            if (!isReverse) {
                target.start = value;
            }

            if (isReverse) {
                target.end = value;
            }
        }

        // Frames are still written into the values when the owner's CryptoParams is null; only the
        // notification is skipped.
        CryptoParams listener = translationAnimator.owner;
        if (listener != null) {
            listener.onValueUpdated(target);
        }
    }

}
