package operatorlist

/**
 * The all-operators list source in the role the purchase module also registers it under
 * (app.koin.bindings.ModuleBindingFunction 16); nothing calls a member through this type.
 */
interface OperatorListFactory
