package productlist.nav

/**
 * The product list's filter chips (ChipFilterBinder) in the role the purchase module also
 * registers them under (app.koin.bindings.ModuleBindingFunction 12); nothing calls a member
 * through this type.
 */
interface ChipFilterContract
