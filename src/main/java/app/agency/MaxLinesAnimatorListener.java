/*
 * Animator listener that restores a TextView's line limit when an animation ends. It does so only
 * if the view's maximum height still equals the height recorded at construction; otherwise the
 * view is left unchanged.
 */
package app.agency;

import android.animation.Animator;
import android.widget.TextView;

public final class MaxLinesAnimatorListener implements Animator.AnimatorListener {
    public MaxLinesAnimatorListener(TextView textView, int maxHeight, int maxLines) {
        this.view = textView;
        this.maxHeight = maxHeight;
        this.maxLines = maxLines;
    }

    public final TextView view;
    public final int maxHeight;
    public final int maxLines;

    @Override
    public final void onAnimationCancel(Animator animator) {

    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        TextView view = this.view;
        int maxHeight = this.maxHeight;
        int maxLines = this.maxLines;
        if (view.getMaxHeight() == maxHeight) {
            view.setMaxLines(maxLines);
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {

    }

    @Override
    public final void onAnimationStart(Animator animator) {

    }
}
