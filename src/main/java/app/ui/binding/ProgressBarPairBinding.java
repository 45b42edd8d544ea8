/*
 * Holds two MaterialProgressBar views from the materialprogressbar library; the first bar is the
 * root returned by getRoot, and the second is only reachable through its public final field, set
 * once by the constructor.
 */
package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public final class ProgressBarPairBinding implements ViewBinding {
    public final MaterialProgressBar firstProgressBar;
    public final MaterialProgressBar secondProgressBar;

    @Override
    public final View getRoot() {
        return this.firstProgressBar;
    }

    public ProgressBarPairBinding(MaterialProgressBar firstProgressBar, MaterialProgressBar secondProgressBar) {
        this.firstProgressBar = firstProgressBar;
        this.secondProgressBar = secondProgressBar;
    }
}
