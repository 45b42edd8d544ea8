package app.ui.wiring

import com.google.android.gms.maps.OnMapReadyCallback

// The roles of the map screens' components, under which each is bound as a Koin secondary type.
// The map layers are MarkerListeners registered with the orchestrator; the controller roles are not.

/**
 * The map controller of the map screen (the GoogleMapOrchestrator), which the layers are attached to;
 * the map fragment hands it the map when ready.
 */
interface MapStateHandler : OnMapReadyCallback

/** The map controller of the stop calls map. */
interface MapDataSource

/** The emitter of the map screen's events. */
interface MapLayerController

/** The layer that restores and stores the camera and follows the location. */
interface MapMarkerHandler : MarkerListener

/** The layer that shows the transit stop markers. */
interface MapCallbacks : MarkerListener

/** The layer that shows the place markers. */
interface MapCameraHandler : MarkerListener

/** The layer that shows the vehicle markers. */
interface MapInteractionHandler : MarkerListener

/** The layer that draws the planned journey. */
interface MapViewportHandler : MarkerListener

/** The layer that shows the custom location markers. */
interface MapOverlayCallbacks : MarkerListener

/** A layer of a map screen. */
interface MapLayer : MarkerListener

/** The layer that reports the visible area of the map as a query. */
interface MapQueryHandler : MarkerListener

/** The query area layer of the stop calls map. */
interface MapMarkerMapper : MarkerListener

/** The route layer of the stop calls map. */
interface MapLayerProvider : MarkerListener

/** The stop layer of the stop calls map. */
interface MapRouteDrawer : MarkerListener

/** The camera layer of the stop calls map. */
interface MapCameraController : MarkerListener
