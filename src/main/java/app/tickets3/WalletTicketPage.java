/*
 * Alert page type joining BaseAlertPage with WalletTicketActions, adding no members.
 */
package app.tickets3;

import app.alerts.ui.BaseAlertPage;

public final class WalletTicketPage extends BaseAlertPage implements WalletTicketActions {

}
