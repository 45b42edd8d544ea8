package app.definitions

/** Koin's pair of a module and a registered instance factory, as the options are applied to it. */
typealias DefinitionBinding<T> = org.koin.core.definition.KoinDefinition<T>
