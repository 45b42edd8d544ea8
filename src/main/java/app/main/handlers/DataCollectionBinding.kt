package app.main.handlers

import Al.RouteCoordinator
import app.util.DestinationCoordinator
import confirmation.AgencyNoticeModel
import originnav.OriginCoordinator
import outbound.OutboundCoordinator
import travel.ticketless.app.activities.reserve.ReserveActivity

/**
 * Navigation of the reservation flow's screens, done on the hosting [activity].
 */
class DataCollectionBinding(val activity: ReserveActivity) :
    RouteCoordinator, OriginCoordinator, DestinationCoordinator, OutboundCoordinator, AgencyNoticeModel
