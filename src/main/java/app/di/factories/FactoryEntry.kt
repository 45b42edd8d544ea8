package app.di.factories

/** Koin's instance factory of a factory definition (a new instance per request). */
typealias FactoryEntry<T> = org.koin.core.instance.FactoryInstanceFactory<T>
