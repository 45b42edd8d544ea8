package locationstore

/**
 * Where the location manager reads its update intervals from; the configuration source bound in
 * Koin provides it (Session reads it as a ClientConfigSource).
 */
interface LocationStore
