package contracts

/**
 * Source of what the store registry needs to open its stores.
 */
interface StoreFactory
