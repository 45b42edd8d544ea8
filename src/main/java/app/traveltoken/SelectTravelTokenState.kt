package app.traveltoken

/**
 * The purchase coordinator as the travel token selection screen sees it: the purchase module registers it under
 * this type in each PurchaseActivity scope (app.purchasedi.PurchaseDefinitions.SELECT_TRAVEL_TOKEN_STATE); nothing
 * calls a member through this type.
 */
interface SelectTravelTokenState
