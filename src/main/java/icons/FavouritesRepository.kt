package icons

import android.content.Context
import app.contracts.ArrivalSettings
import iconstore.IconStore

/**
 * The icons module's favourites repository over the icon store and the app's key-value stores
 * (IconModuleSingleOfLambda2); nothing calls a member.
 */
class FavouritesRepository(
    val context: Context,
    val store: IconStore,
    val settings: ArrivalSettings,
)
