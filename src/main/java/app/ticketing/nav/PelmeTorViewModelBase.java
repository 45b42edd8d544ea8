/*
 * Abstract ViewModel that declares TravelTokenListActions. SelectTravelTokenLambda casts the
 * fragment's view model to this type.
 */
package app.ticketing.nav;

import androidx.lifecycle.ViewModel;

public abstract class PelmeTorViewModelBase extends ViewModel implements TravelTokenListActions {
}
