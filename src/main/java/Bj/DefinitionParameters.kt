package Bj

/** Koin's definition parameters, under the name the definition lambdas import. */
typealias DefinitionParameters = org.koin.core.parameter.ParametersHolder
