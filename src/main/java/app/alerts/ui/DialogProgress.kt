package app.alerts.ui

import app.dialog.DialogManager

/**
 * The checkout's basket came back (CheckoutEventHandler kind 4, BasketResult.AlertsLoading): the coupon's progress
 * dialog, which CheckoutFragment shows while a coupon is applied or removed, goes.
 */
fun DialogManager.showAlertsLoading() = dismiss("dialog:coupon_processing")
