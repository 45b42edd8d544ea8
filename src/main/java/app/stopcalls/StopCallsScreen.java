/*
 * View contract for the stop-calls screen; it adds nothing to BaseView.
 */
package app.stopcalls;

import view.BaseView;

public abstract interface StopCallsScreen extends BaseView {}
