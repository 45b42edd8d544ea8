package widgetdata

import android.content.Context
import app.favourites.FavouritesWidgetStore

/** The favourites widget's data source, a single built from the application context. */
class FavouritesWidgetDataSource(val context: Context) : FavouritesWidgetStore
