package productlist.nav

/**
 * The product list's scoped repository in the role the purchase module also registers it under
 * (app.koin.bindings.ModuleBindingFunction 13); nothing calls a member through this type.
 */
interface ProductListScope
