package androidx.fragment.app;

import androidx.core.app.SharedElementCallback;

/**
 * Reaches Fragment.getEnterTransitionCallback, which the library keeps package-private, for the
 * app's copy of its shared element start step (app.config.TaskRunnable kind 21).
 */
public final class FragmentCallbackAccess {
    private FragmentCallbackAccess() {
    }

    public static SharedElementCallback enterTransitionCallback(Fragment fragment) {
        return fragment.getEnterTransitionCallback();
    }
}
