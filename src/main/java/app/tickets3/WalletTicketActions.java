/*
 * Adds no members of its own to the BaseActions contract.
 */
package app.tickets3;

import actions.BaseActions;

public interface WalletTicketActions extends BaseActions {

}
