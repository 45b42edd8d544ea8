/*
 * Extends TravelTokenErrorMapper and adds no methods of its own.
 */
package app.ticketing.nav;

import app.pelmetor.ui.TravelTokenErrorMapper;

public interface PelmeTorStore extends TravelTokenErrorMapper {
}
