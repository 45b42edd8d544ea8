/*
 * Wraps one no-argument MainActivity action per type as a Kotlin Function0. Types 0 and 1 run the
 * clock-drift check, types 2 and 3 show the clock-drift block dialog, type 4 finishes the
 * activity, type 5 returns an AppUpdateManager, and every other type selects the Tickets
 * navigation item. Every branch except type 5 returns Unit, so only that branch yields a usable
 * value.
 */
package app.main;

import android.content.Context;

import kotlin.jvm.functions.Function0;

import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

import travel.ticketless.app.activities.main.MainActivity;
import travel.ticketless.app.activities.main.MainContract;

import kotlin.Unit;

public final class MainActivityCallback implements Function0 {

    public final int type;
    public final MainActivity activity;

    public MainActivityCallback(MainActivity mainActivity, int i) {
        this.type = i;
        this.activity = mainActivity;
    }


    @Override
    public final Object invoke() {
        Unit unitValue = Unit.INSTANCE;
        MainActivity mainActivity = this.activity;
        // MainActivityBinaryAction builds this class with type 6, which lands in the default
        // branch.
        switch (this.type) {
            case 0:
                MainActivity.Companion companion = MainActivity.Companion;
                mainActivity.checkClockDrift();
                return unitValue;
            case 1:
                MainActivity.Companion companion2 = MainActivity.Companion;
                mainActivity.checkClockDrift();
                return unitValue;
            case 2:
                MainActivity.Companion companion3 = MainActivity.Companion;
                mainActivity.showClockDriftBlockDialog();
                return unitValue;
            case 3:
                MainActivity.Companion companion4 = MainActivity.Companion;
                mainActivity.showClockDriftBlockDialog();
                return unitValue;
            case 4:
                MainActivity.Companion companion5 = MainActivity.Companion;
                // finish() only asks the framework to end the activity; the lifecycle callbacks
                // run after this call returns.
                mainActivity.finish();
                return unitValue;
            case 5:
                Context context = mainActivity;
                MainActivity.Companion companion6 = MainActivity.Companion;
                // The library's shared AppUpdateManager: its factory builds one per process, on the
                // application context.
                return AppUpdateManagerFactory.create(context);
            default:

                // Reached by type 6 and by any type outside 0 to 5.
                MainActivity.Companion companion7 = MainActivity.Companion;
                mainActivity.getMainViewModel().selectItem(MainContract.NavigationItem.Tickets);
                return unitValue;
        }
    }
}
