package app.routelist

import app.favourites.rows.ListItemListener

/**
 * The search screen's route list presenter in the role the main module also registers it under
 * (app.main.PurchaseBindings 13); RouteListConsumer hands it the rows (setItems).
 */
interface GiftingRepository : ListItemListener
