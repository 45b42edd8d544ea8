/*
 * Adapts a two-string callback to MainActivity, with the behavior chosen by type. Type 0 defers
 * work to the activity's root view. Any other type recolors the status bar and shows a dialog with
 * the two strings, handing it callbacks that select the Tickets navigation item and restore the
 * bar color.
 */
package app.main;

import kotlin.jvm.functions.Function2;

import app.dispatch8.DispatchRunnable;
import app.util2.ViewUtils2Kt;

import android.view.View;

import travel.ticketless.app.activities.main.MainActivity;
import travel.ticketless.app.activities.main.MainContract;

import kotlin.Unit;

public final class MainActivityBinaryAction implements Function2 {

    public final int type;
    public final MainActivity activity;

    public MainActivityBinaryAction(MainActivity mainActivity, int i) {
        this.type = i;
        this.activity = mainActivity;
    }


    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unitValue = Unit.INSTANCE;
        MainActivity mainActivity = this.activity;
        switch (this.type) {
            case 0:
                String str = (String) obj;
                String str2 = (String) obj2;
                MainActivity.Companion companion = MainActivity.Companion;
                // View.post runs the DispatchRunnable on the main thread after the current message
                // finishes; this path does not read the two strings.
                mainActivity.getBinding().getRoot().post(new DispatchRunnable(1, mainActivity));
                return unitValue;
            default:

                String str3 = (String) obj;
                String str4 = (String) obj2;

                // Read before recoloring so that StatusBarColorAction can restore this exact
                // value.
                int iStatusBarColor = mainActivity.getWindow().getStatusBarColor();
                mainActivity.getWindow().setStatusBarColor(mainActivity.getColor(2131100579));

                MainContract.NavigationItem.Companion ticketDetailsCompanion = MainContract.NavigationItem.Companion;
                View viewById = mainActivity.findViewById(2131362761);
                // If that view is not found, no dialog is shown.
                if (viewById != null) {
                    // The last callback puts the previous status bar color back
                    ViewUtils2Kt.showViewDialog(viewById, null, str3, str4, new MainActivityCallback(mainActivity, 6), new StatusBarColorAction(mainActivity, iStatusBarColor));
                }
                return unitValue;
        }
    }
}
