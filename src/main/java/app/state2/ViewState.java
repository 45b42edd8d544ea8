/*
 * Holds a new ViewValues instance and marks itself initialized once constructed.
 */
package app.state2;

public final class ViewState {

    public final ViewValues values = new ViewValues();

    public final boolean initialized;

    public ViewState() {
        initialized = true;
    }
}
