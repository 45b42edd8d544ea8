package travel.ticketless.app

import app.alerts.ui.registerDialogManager
import org.koin.core.module.Module
import org.koin.dsl.module
import travel.ticketless.app.activities.infoPanel.InfoPanelActivity
import travel.ticketless.app.activities.manageFavourites.ManageFavouritesActivity
import travel.ticketless.app.activities.purchase.PurchaseActivity

/**
 * The dialog manager of the other activities that resolve one while their scope modules don't
 * declare it.
 */
val dialogManagerModule: Module = module {
    scope<InfoPanelActivity> { registerDialogManager() }
    scope<ManageFavouritesActivity> { registerDialogManager() }
    scope<PurchaseActivity> { registerDialogManager() }
}
