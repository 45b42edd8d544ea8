package transitapi

/**
 * A singleton the transit module registers (app.di.definitions.ModuleLambda 5, built by
 * singletons.SingletonDefinitions 8); nothing reads it yet.
 */
class NorriDor
