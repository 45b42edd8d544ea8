package operatorlist

/**
 * The operator list's scoped repository in the role the purchase module also registers it under
 * (app.koin.bindings.ModuleBindingFunction 15); nothing calls a member through this type.
 */
interface OperatorListScope
