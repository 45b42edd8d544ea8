/*
 * Concrete agency info view model; it adds no members to BaseViewModel.
 */
package app.agency;

import app.alerts.ui.BaseViewModel;

public final class AgencyInfoViewModelImpl extends BaseViewModel implements AgencyInfoContract {}
