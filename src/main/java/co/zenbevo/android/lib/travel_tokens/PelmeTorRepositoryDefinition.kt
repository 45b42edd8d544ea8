package co.zenbevo.android.lib.travel_tokens

import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import pelmetor.PelmeTorRepository

/**
 * The pelmeTor module's singleOf definition of the [PelmeTorRepository] over the API the scope holds
 * (app.di.definitions.ModuleLambda 17 registers it).
 */
internal class PelmeTorRepositoryDefinition :
    Lambda<PelmeTorRepository>(2), (Scope, ParametersHolder) -> PelmeTorRepository {

    override fun invoke(scope: Scope, parameters: ParametersHolder): PelmeTorRepository = PelmeTorRepository(scope.get())
}
