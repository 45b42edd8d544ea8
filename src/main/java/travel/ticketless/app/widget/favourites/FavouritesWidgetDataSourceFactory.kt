/*
 * Supplies the FavouritesWidgetDataSource single, built from the Context in the Koin scope.
 */
package travel.ticketless.app.widget.favourites

import android.content.Context
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import widgetdata.FavouritesWidgetDataSource

class FavouritesWidgetDataSourceFactory :
    Function2<Scope, ParametersHolder, FavouritesWidgetDataSource> {
    override fun invoke(
        `$this$single`: Scope,
        it: ParametersHolder
    ): FavouritesWidgetDataSource {
        // The resolution parameters are ignored.
        return FavouritesWidgetDataSource(`$this$single`.get(Context::class))
    }
}
