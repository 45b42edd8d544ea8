package ui.animation2;

import android.animation.Animator;
import android.animation.ValueAnimator;
import app.consent.CryptoParams;

/**
 * Base class for animators that report their values to an owner.
 * Subclasses build the underlying {@link Animator} in {@link #createAnimator()}.
 */
public abstract class BaseAnimator {

    public final CryptoParams owner;

    public long duration = 350L;

    public Animator animator;

    public BaseAnimator(final CryptoParams owner) {
        this.owner = owner;
        // createAnimator runs inside this constructor, before any subclass field initializers or
        // constructor bodies. An override must not rely on subclass state.
        this.animator = createAnimator();
    }

    public abstract Animator createAnimator();

    public final void setDuration(final long duration) {
        this.duration = duration;
        // Only a ValueAnimator gets the new duration. Other animators keep their own, but the
        // field still records the value.
        if (animator instanceof ValueAnimator) {
            animator.setDuration(duration);
        }
    }

    public final void start() {
        if (animator != null) {
            // Does nothing if createAnimator returned null or the animator is already running, so
            // calling start twice does not restart it.
            if (!animator.isRunning()) {
                animator.start();
            }
        }
    }

}
