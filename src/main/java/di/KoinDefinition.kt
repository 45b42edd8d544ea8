package di

import di.definitions.DefinitionFactory
import org.koin.core.module.Module

/**
 * Pairs a definition factory with the module builder it belongs to.
 */
data class KoinDefinition(
    val module: Module,
    val factory: DefinitionFactory
)
