/*
 * Pairs a Koin Module with an InstanceFactory as a data class with value equality and copy.
 */
package di

import org.koin.core.instance.InstanceFactory
import org.koin.core.module.Module

data class KoinDefinition(
    val module: Module,
    val factory: InstanceFactory<*>
)
