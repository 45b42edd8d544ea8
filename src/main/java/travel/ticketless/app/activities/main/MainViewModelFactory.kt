package travel.ticketless.app.activities.main

import kotlin.jvm.internal.Lambda
import app.main.MainViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class MainViewModelFactory : Lambda<MainViewModel>(2), Function2<Scope,
        ParametersHolder, MainViewModel> {
    override fun invoke(
        viewModel: Scope,
        it: ParametersHolder
    ): MainViewModel {
        // Fourteen untyped lookups, each inferred from its constructor parameter's type; changing
        // a parameter's type changes which definition is fetched, and an undefined type throws.
        return MainViewModel(
            viewModel.get(),
            viewModel.get(),
            viewModel.get(),
            viewModel.get(),
            viewModel.get(),
            viewModel.get(),
            viewModel.get(),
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
