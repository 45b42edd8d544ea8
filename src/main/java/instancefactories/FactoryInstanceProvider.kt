package instancefactories

/** Koin's instance factory of a factory definition (a new instance per request). */
typealias FactoryInstanceProvider<T> = org.koin.core.instance.FactoryInstanceFactory<T>
