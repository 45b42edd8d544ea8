package productlist.nav

/**
 * The product list adapter (ProductAdapter) in the role the purchase module also registers it
 * under (app.koin.bindings.ModuleBindingFunction 11); nothing calls a member through this type.
 */
interface ProductAdapterContract
