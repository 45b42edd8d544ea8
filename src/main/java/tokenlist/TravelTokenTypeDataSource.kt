package tokenlist

import pelmetor.TravelTokenNavigator

/**
 * What the travel token screens get to act on the token types: the screen's coordinator
 * (TicketlessPelmeTorCoordinator), which PelmeTorFragment hands to the navigation host.
 */
interface TravelTokenTypeDataSource : TravelTokenNavigator
