package dvd

/**
 * A singleton the vehicle details module registers (app.di.definitions.ModuleLambda 13, built by
 * lambdas.DefinitionLambdas 23); nothing reads it yet.
 */
class VehicleDetailsCache
