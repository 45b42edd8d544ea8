package androidx.coordinatorlayout.widget;

import androidx.core.view.WindowInsetsCompat;
import java.lang.reflect.Field;

/**
 * Reaches CoordinatorLayout's last insets and status-bar flag, which the library keeps private, for
 * the app's copy of its insets listener (app.billing.SwitchDelegate's onApplyWindowInsets).
 */
public final class CoordinatorLayoutAccess {
    private CoordinatorLayoutAccess() {
    }

    private static void set(CoordinatorLayout layout, String name, Object value) {
        try {
            Field field = CoordinatorLayout.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(layout, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void setLastInsets(CoordinatorLayout layout, WindowInsetsCompat insets) {
        set(layout, "mLastInsets", insets);
    }

    public static void setDrawStatusBarBackground(CoordinatorLayout layout, boolean draw) {
        set(layout, "mDrawStatusBarBackground", draw);
    }
}
