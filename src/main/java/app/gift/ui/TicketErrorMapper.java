/*
 * Marker interface for ticket error mappers that adds nothing to ErrorMapperBase.
 */
package app.gift.ui;

import errors.ErrorMapperBase;

public interface TicketErrorMapper extends ErrorMapperBase {
}
