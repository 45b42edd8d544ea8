package helpers

import androidx.compose.runtime.Composable
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import app.dispatch4.SwitchLambda
import app.pelmetor.ui.TravelTokenErrorMapper
import tokenlist.TravelTokenTypeDataSource
import tokenlist.TravelTokensBaseViewModel

/**
 * The travel token screens' navigation host: the token list ("travelTokenList") and the token
 * type list ("travelTokenTypeList"), whose graph SwitchLambda case 14 builds from the view model,
 * the type source and the error mapper. [startDestination] names the route shown first.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun TravelTokensNavHost(
    viewModel: TravelTokensBaseViewModel,
    errorMapper: TravelTokenErrorMapper,
    typeDataSource: TravelTokenTypeDataSource,
    navController: NavHostController,
    startDestination: String,
) {
    NavHost(
        navController,
        startDestination,
        builder = SwitchLambda(viewModel, typeDataSource, errorMapper, 14) as NavGraphBuilder.() -> Unit
    )
}
