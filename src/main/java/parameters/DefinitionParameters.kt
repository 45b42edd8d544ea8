package parameters

/** Koin's parameters holder, as the definitions of this package's callers name it. */
typealias DefinitionParameters = org.koin.core.parameter.ParametersHolder
