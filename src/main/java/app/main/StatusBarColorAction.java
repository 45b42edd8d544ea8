/*
 * When invoked, writes a previously captured status bar color back to the activity's window.
 * MainActivityBinaryAction creates it with the color it read before its dialog recolors the bar.
 */
package app.main;

import kotlin.jvm.functions.Function0;

import travel.ticketless.app.activities.main.MainActivity;

import kotlin.Unit;

public final class StatusBarColorAction implements Function0 {

    public final MainActivity activity;
    public final int statusBarColor;

    public StatusBarColorAction(MainActivity mainActivity, int i) {
        this.activity = mainActivity;
        this.statusBarColor = i;
    }


    @Override
    public final Object invoke() {

        this.activity.getWindow().setStatusBarColor(this.statusBarColor);

        return Unit.INSTANCE;
    }
}
