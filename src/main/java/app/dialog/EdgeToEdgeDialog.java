/*
 * A bottom sheet dialog that, once attached to a window, turns off system-window fitting on the
 * window decor and on the sheet's container and coordinator views, so the sheet can draw behind
 * the system bars. Insets for the container are passed to a MultiRoleAdapter listener instead of
 * being applied by the framework.
 */
package app.dialog;

import app.dispatch5.MultiRoleAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import android.content.Context;
import android.view.View;
import android.view.Window;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;

public final class EdgeToEdgeDialog extends BottomSheetDialog {
    /**
     * The int goes to BottomSheetDialog's (Context, int) constructor as the theme resource,
     * although it is the first parameter here.
     */
    public EdgeToEdgeDialog(int i, Context context) {
        super(context, i);
    }

    @Override // BottomSheetDialog, android.app.Dialog
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // This runs after super, so the base class has set up its views first, and getWindow may
        // still return null.
        Window window = getWindow();
        if (window != null) {
            WindowCompat.setDecorFitsSystemWindows(window, false);
        }
        View findViewById = findViewById(com.google.android.material.R.id.container);
        if (findViewById != null) {
            findViewById.setFitsSystemWindows(false);
            ViewCompat.setOnApplyWindowInsetsListener(findViewById, new MultiRoleAdapter(4));
        }
        View findViewById2 = findViewById(com.google.android.material.R.id.coordinator);
        if (findViewById2 != null) {
            findViewById2.setFitsSystemWindows(false);
        }
    }
}
