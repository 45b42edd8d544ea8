package androidx.appcompat.widget;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.core.view.MenuHostHelper;

/**
 * Reaches Toolbar's package-private menu view, menu host and menu-builder callback from the app's
 * own menu callback (MultiFunction), which runs Toolbar's menu-mode steps itself.
 */
public final class ToolbarAccess {
    private ToolbarAccess() {
    }

    public static ActionMenuView menuView(Toolbar toolbar) {
        return toolbar.mMenuView;
    }

    public static MenuHostHelper menuHostHelper(Toolbar toolbar) {
        return toolbar.mMenuHostHelper;
    }

    public static MenuBuilder.Callback menuBuilderCallback(Toolbar toolbar) {
        return toolbar.mMenuBuilderCallback;
    }
}
