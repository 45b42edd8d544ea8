package travel.ticketless.app.ui.googleMap.manager

import android.content.Context
import app.ui.wiring.MarkerListener
import maplayers.DivisionsLayer
import maplayers.PoiLayer
import maplayers.StopsLayer
import maplayers.VehiclesLayer

/** A map layer's marker manager: [setItems] shows the layer's items, [refresh] redraws them. */
interface LayerManager : MarkerListener {
    fun setItems(items: List<*>, context: Context)

    fun refresh(context: Context)
}

interface DivisionsLayerManager : LayerManager, DivisionsLayer

interface PoiLayerManager : LayerManager, PoiLayer

interface StopsLayerManager : LayerManager, StopsLayer

interface VehiclesLayerManager : LayerManager, VehiclesLayer
