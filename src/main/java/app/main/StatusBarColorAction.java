package app.main;

import functions.ComposeNodeFactory;

import travel.ticketless.app.activities.main.MainActivity;

import lang.UnitValue;

/**
 * Restores a status bar color captured earlier. It is passed as the dialog callback that undoes a
 * temporary color change.
 */
public final class StatusBarColorAction implements ComposeNodeFactory {

    public final MainActivity activity;
    public final int statusBarColor;

    public StatusBarColorAction(MainActivity mainActivity, int i) {
        this.activity = mainActivity;
        this.statusBarColor = i;
    }


    @Override
    public final Object invoke() {

        this.activity.getWindow().setStatusBarColor(this.statusBarColor);

        return UnitValue.INSTANCE;
    }
}
