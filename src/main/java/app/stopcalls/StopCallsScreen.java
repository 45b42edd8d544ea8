package app.stopcalls;

import app.base.BaseView;

/**
 * Screen contract for stop calls, adding nothing beyond BaseView.
 */
public abstract interface StopCallsScreen extends BaseView {}
