package app.operatorlist

/**
 * The operator list's repository factory in the role the purchase module also registers it under
 * (app.main.PurchaseBindings 25); nothing calls a member through this type.
 */
interface OperatorListRepositoryFactory
