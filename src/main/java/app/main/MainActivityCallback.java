package app.main;

import android.content.Context;

import kotlin.jvm.functions.Function0;

import wrappers.BiometricContextBuilder;

import app.support.UpdateManagerComponent;
import app.support.UpdateManagerHolder;

import travel.ticketless.app.activities.main.MainActivity;
import travel.ticketless.app.activities.main.MainContract$NavigationItem;

import kotlin.Unit;

/**
 * Types 0 and 1 check clock drift. Types 2 and 3 show the drift block. Type 4 finishes the
 * activity. Type 5 returns the update manager. Any other type selects Tickets.
 */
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
        switch (this.type) {
            case 0:
                MainActivityCompanion companion = MainActivity.Companion;
                mainActivity.checkClockDrift();
                return unitValue;
            case 1:
                MainActivityCompanion companion2 = MainActivity.Companion;
                mainActivity.checkClockDrift();
                return unitValue;
            case 2:
                MainActivityCompanion companion3 = MainActivity.Companion;
                mainActivity.showClockDriftBlock();
                return unitValue;
            case 3:
                MainActivityCompanion companion4 = MainActivity.Companion;
                mainActivity.showClockDriftBlock();
                return unitValue;
            case 4:
                MainActivityCompanion companion5 = MainActivity.Companion;
                mainActivity.finish();
                return unitValue;
            case 5:
                Context context = mainActivity;
                MainActivityCompanion companion6 = MainActivity.Companion;
                UpdateManagerComponent component;
                // Locking on the holder class means concurrent callers create at most one
                // component.
                synchronized (UpdateManagerHolder.class) {
                    // Create the shared component once, preferring the application context
                    if (UpdateManagerHolder.instance == null) {
                        Context applicationContext;
                        // The application context keeps the activity out of the process-wide
                        // instance. The activity is used only when the application context is
                        // null.
                        BiometricContextBuilder contextBuilder = new BiometricContextBuilder(2,
                                (applicationContext = context.getApplicationContext()) != null ? applicationContext
                                : context);
                        UpdateManagerHolder.instance = new UpdateManagerComponent(contextBuilder);
                    }
                    component = UpdateManagerHolder.instance;
                }
                // Each call asks the component's provider. The cast throws ClassCastException if
                // the provider yields another type.
                return (com.google.android.play.core.appupdate.a_2) component.managerProvider.get();
            default:

                MainActivityCompanion companion7 = MainActivity.Companion;
                mainActivity.getMainViewModel().selectNavigationItem(MainContract$NavigationItem.Tickets);
                return unitValue;
        }
    }
}
