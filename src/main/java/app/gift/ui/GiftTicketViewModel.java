package app.gift.ui;

import androidx.lifecycle.ViewModel;

/**
 * Declares no members. Subclasses supply all behaviour beyond l0_2.
 */
public abstract class GiftTicketViewModel extends ViewModel {
}
