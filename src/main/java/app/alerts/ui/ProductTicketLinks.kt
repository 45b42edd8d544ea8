package app.alerts.ui

import app.main.handlers.ActivityLauncher
import app.main.handlers.MainNavigator
import co.zenbevo.android.lib.models_common.products.ProductModel

/**
 * Opens the purchase of a deep-linked product: its agency, the product (null when the link's
 * product was not found), the variant to preselect and the coupon to apply.
 */
fun MainNavigator.showProductTicket(agencyCode: String?, product: ProductModel?, variantId: String?, promoCode: String?) =
    ActivityLauncher.openPurchase(activity, agencyCode, product, promoCode, variantId = variantId)
