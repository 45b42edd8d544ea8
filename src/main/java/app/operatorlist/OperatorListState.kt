package app.operatorlist

/**
 * The purchase coordinator as the operator list screen sees it: the purchase module registers it under
 * this type in each PurchaseActivity scope (app.purchasedi.PurchaseDefinitions.OPERATOR_LIST_STATE); nothing
 * calls a member through this type.
 */
interface OperatorListState
