package app.di.definitions

/**
 * A singleton the tickets module registers (ModuleLambda 0, built by singletons.SingletonDefinitions
 * 1); nothing reads it yet.
 */
class TicketsStore
