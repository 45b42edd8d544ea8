package app.di.params

/** Koin's parameters of a definition call. */
typealias InjectionParameters = org.koin.core.parameter.ParametersHolder
