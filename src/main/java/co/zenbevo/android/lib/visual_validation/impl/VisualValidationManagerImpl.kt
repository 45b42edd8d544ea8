package co.zenbevo.android.lib.visual_validation.impl

import visualvalidation.VisualValidationManager

/**
 * The visual validation manager the ticket validation uses: its [registry] holds the algorithm
 * providers, each serving the validation types it lists.
 */
class VisualValidationManagerImpl(val registry: Registry) : VisualValidationManager {

    /** The registered algorithm providers, in the order they are asked. */
    class Registry(val providers: List<Any>)
}
