package com.lanraren.advertising.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.lanraren.advertising.data.FATAdDefinition;

/**
 * Base of the views that show one ad (AdMob or house ad). Follows the host's pause/resume/destroy and tells its
 * listener when the ad is tapped.
 */
public abstract class FATAdContainer extends FrameLayout {
    protected FATAdContainerListener listener;

    public FATAdContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FATAdContainer(Context context, FATAdContainerListener listener) {
        super(context);
        this.listener = listener;
    }

    public abstract void pause();

    public abstract void resume();

    /** Lets go of the listener; subclasses release their ad first. */
    public void destroy() {
        listener = null;
    }

    /** Tells the listener the ad was tapped. */
    protected void handleAdTapped(FATAdDefinition definition) {
        if (listener != null) {
            listener.onAdTapped(this, definition);
        }
    }
}
