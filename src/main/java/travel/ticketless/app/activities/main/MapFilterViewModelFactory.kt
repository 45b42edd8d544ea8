package travel.ticketless.app.activities.main

import kotlin.jvm.internal.Lambda
import map.state.MapFilterViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class MapFilterViewModelFactory : Lambda<MapFilterViewModel>(2), Function2<Scope,
        ParametersHolder, MapFilterViewModel> {
    override fun invoke(
            viewModel: Scope,
            it: ParametersHolder
    ): MapFilterViewModel {
        // Seven lookups typed by MapFilterViewModel's constructor parameters; each resolves whatever
        // definition for that type is visible from this scope.
        return MapFilterViewModel(
                viewModel.get(),
                viewModel.get(),
                viewModel.get(),
                viewModel.get(),
                viewModel.get(),
                viewModel.get(),
                viewModel.get(),
        )
    }
}
