package di

import di.definitions.DefinitionFactory
import modules.ModuleBuilder

/**
 * Pairs a definition factory with the module builder it belongs to.
 */
data class KoinDefinition(
    val module: ModuleBuilder,
    val factory: DefinitionFactory
)
