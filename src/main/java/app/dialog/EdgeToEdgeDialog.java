package app.dialog;

import app.viewcompat.ViewCompat;
import app.viewcompat.ViewCompat2;

import app.dispatch5.MultiRoleAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.window.WindowInsetsHelper;

import android.content.Context;
import android.view.View;
import android.view.Window;

import java.util.WeakHashMap;

public final class EdgeToEdgeDialog extends BottomSheetDialog {
    public EdgeToEdgeDialog(int i, Context context) {
        super(context, i);
    }

    @Override // BottomSheetDialog, android.app.Dialog
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // For edge-to-edge, fitsSystemWindows is cleared on the window and on both views, so
        // content draws behind the system bars.
        Window window = getWindow();
        if (window != null) {
            WindowInsetsHelper.setFitsSystemWindows(window, false);
        }
        // Each view lookup may return null; a missing view is skipped.
        View findViewById = findViewById(2131362107);
        if (findViewById != null) {
            findViewById.setFitsSystemWindows(false);
            WeakHashMap viewMap = ViewCompat2.viewMap;
            ViewCompat.setInsetsListener(findViewById, new MultiRoleAdapter(4));
        }
        View findViewById2 = findViewById(2131362179);
        if (findViewById2 != null) {
            findViewById2.setFitsSystemWindows(false);
        }
    }
}
