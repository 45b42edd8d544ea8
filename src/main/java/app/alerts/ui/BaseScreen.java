package app.alerts.ui;

import view.BaseView;

/**
 * Base of the plain screen views bound in the activity scopes (stop calls, vehicle details, email
 * selection); adds nothing to BaseView.
 */
public abstract class BaseScreen implements BaseView {
}
