/*
 * Koin module that registers the algorithm provider, imported under the alias
 * VisualValidationTimeSource, as one shared instance.
 */
package co.zenbevo.android.lib.visual_validation.zenbevo

import co.zenbevo.android.lib.visual_validation.zenbevo.impl.ZenbeVoVisualValidationAlgorithmProvider as VisualValidationTimeSource
import org.koin.core.module.Module
import org.koin.core.module.dsl.bind
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module
import visualvalidation.VisualValidationSource

public val zenbeVoVisualValidationModule: Module = module {
    // Koin supplies the constructor arguments; bind exposes the instance as
    // VisualValidationSource.
    singleOf(::VisualValidationTimeSource) { bind<VisualValidationSource>() }
}
