/*
 * Two shared DailyTimeWindow instances, redeem and cancel, adding no state.
 */
package app.gift.ui;

public final class GiftTicketStep extends DailyTimeWindow {
    public static final GiftTicketStep redeem = new GiftTicketStep();
    public static final GiftTicketStep cancel = new GiftTicketStep();
}
