package app.results

/**
 * The map's marker factory in the role the main module also registers it under
 * (app.main.PurchaseBindings 17); nothing calls a member through this type.
 */
interface BillingResults
