package app.checkout

/**
 * The product variants list adapter (ProductVariantsFactory) in the role the purchase module also
 * registers it under (app.koin.bindings.ModuleBindingFunction 0); nothing calls a member through
 * this type.
 */
interface ProductVariantsAdapterHost
