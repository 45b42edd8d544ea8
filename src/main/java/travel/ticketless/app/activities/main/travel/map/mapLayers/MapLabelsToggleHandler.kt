/*
 * Saves the map menu labels on/off choice as a preference flag on the bound MapLayersViewModel.
 */
package travel.ticketless.app.activities.main.travel.map.mapLayers

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl
import map.state.MapLayersViewModel
import util.MapStateUtils

private class MapLabelsToggleHandler(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), Function1<Boolean, Any?> {
    override fun invoke(enabled: Boolean) {
        // Only the preference is written here, and no subject or analytics call follows.
        MapStateUtils.setFlag((receiver as MapLayersViewModel).preferences, "show_map_menu_labels", enabled)
    }
}
