package app.main.handlers

import travel.ticketless.app.activities.reserve.ReserveActivity

/**
 * Navigation of the reservation flow's screens, done on the hosting [activity].
 */
class DataCollectionBinding(val activity: ReserveActivity)
