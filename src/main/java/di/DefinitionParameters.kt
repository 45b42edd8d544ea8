package di

import org.koin.core.parameter.ParametersHolder

/** Koin's holder of the parameters a definition is resolved with. */
typealias DefinitionParameters = ParametersHolder
