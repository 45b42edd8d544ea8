package values

/**
 * The app's cached value store (CachedValueStore) as the screens and view models that depend on it
 * see it; the Koin singleton is also bound under this type (E8.DefinitionLambda(1)).
 */
interface LocationRepository
