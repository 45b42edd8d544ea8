package app.galrovel;

import app.alerts.viewmodel.ViewModelBase;

/**
 * This interface adds no members to ViewModelBase. It is the type resolved by ViewModelFactory.
 */
public interface ViewModelContract extends ViewModelBase {
}
