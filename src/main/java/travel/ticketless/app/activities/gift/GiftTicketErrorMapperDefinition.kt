package travel.ticketless.app.activities.gift

import app.gift.ui.GiftTicketErrorMapper
import org.koin.core.definition.Definition

// definition of GiftTicketErrorMapper
val giftTicketErrorMapperDefinition: Definition<GiftTicketErrorMapper> = {
    GiftTicketErrorMapper()
}
