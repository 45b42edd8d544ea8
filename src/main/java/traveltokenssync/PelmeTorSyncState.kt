package traveltokenssync

/**
 * A singleton the pelmeTor module registers (app.di.definitions.ModuleLambda 17, built by
 * lambdas.DefinitionLambdas 26); nothing reads it yet.
 */
class PelmeTorSyncState
