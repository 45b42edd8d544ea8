package app.di.instance

/** Koin's instance factory of a factory definition (a new instance per request). */
typealias FactoryInstance<T> = org.koin.core.instance.FactoryInstanceFactory<T>
