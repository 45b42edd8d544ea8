package app.gift.ui;

import androidx.lifecycle.l0_2;

/**
 * Declares no members. Subclasses supply all behaviour beyond l0_2.
 */
public abstract class GiftTicketViewModel extends l0_2 {
}
