package productlist.nav

/**
 * The product list's scoped repository of the purchase scope (PurchaseProductListScopedDefinition1,
 * also bound as ProductListScope); nothing calls a member of it.
 */
class ProductListCache : ProductListScope
