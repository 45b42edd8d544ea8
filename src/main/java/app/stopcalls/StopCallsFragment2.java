/*
 * Joins the BaseScreen base with the StopCallsScreen view contract; it declares nothing.
 */
package app.stopcalls;

import app.alerts.ui.BaseScreen;

public final class StopCallsFragment2 extends BaseScreen implements StopCallsScreen {
}
