/*
 * Draws a planned journey on a Google Map as coloured route lines with stop and end markers.
 * setJourney rebuilds the polylines and markers maps with one key per segment and per stop, with
 * null values. drawPolylines and drawMarkers then fill those values with the objects they add to
 * the map. All work runs in coroutines on the main dispatcher and waits on loader, which attach
 * completes, so a journey set before the map exists is drawn once it arrives. destroy cancels the
 * scope, so nothing is drawn after it.
 */
package travel.ticketless.app.ui.googleMap.manager

import app.settings.AppSettingsProvider
import app.ui.wiring.MapViewportHandler as MapListener
import app.ui.wiring.MapStateHandler
import app.ui.wiring.StopMapper
import app.map.marker.Trip
import app.map.marker.CallingPoint
import app.map.marker.Placeholder
import app.map.marker.HolderBase
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.Marker
import markers.StopCallMarkerFactory
import app.util2.compositeColorsOf
import app.util2.toSegmentColors
import app.util2.toTicketlessIcon
import app.util2.ThemeColors
import app.util2.TransitStopIcons
import app.alerts.ui.IconRenderer
import app.alerts.ui.MapUtils
import app.map.marker2.MarkerBitmapFactory
import com.google.android.gms.maps.GoogleMap
import travel.ticketless.app.R
import travel.ticketless.app.ui.googleMap.GoogleMapOrchestrator
import travel.ticketless.app.ui.icons.TicketlessTransitIcon
import app.icons.IconFactory
import markerstyles.SmallScale as IconScaleSmall
import mapicons.MarkerStyle
import co.zenbevo.android.lib.journey_planning_api.impl.model.JourneyModel
import co.zenbevo.android.lib.journey_planning_api.impl.model.JourneyNodeModel
import co.zenbevo.android.lib.journey_planning_api.impl.model.JourneySegmentModel
import co.zenbevo.android.lib.ui.color.CompositeColor
import co.zenbevo.android.lib.ui.map.TransitMarkerFactory.MarkerSelection
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CustomCap
import com.google.android.gms.maps.model.Dash
import com.google.android.gms.maps.model.Gap
import com.google.android.gms.maps.model.JointType
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class GoogleMapJourneyManager(
    @JvmField val context: Context,
    private val markerFactory: IconFactory,
    val callbacks: AppSettingsProvider,
) : MapListener {

    /**
     * Null before attach and after onMapUnavailable; while it is null, each draw loop skips every
     * entry and leaves its value unchanged.
     */
    var map: GoogleMap? = null

    // Completed once the map is ready; drawing waits on it.
    private val loader = CompletableDeferred<Unit>()
    /**
     * Keys are the holders of the current journey; a value stays null until drawMarkers adds its
     * map marker, or stays null if addMarker returned null.
     */
    val markers = mutableMapOf<HolderBase, Marker?>()
    /**
     * One entry per segment of the current journey, null until drawPolylines adds that segment's
     * line.
     */
    private val polylines = mutableMapOf<JourneySegmentModel, Polyline?>()

    /**
     * Pattern for walking-style lines: 30-pixel dashes with 20-pixel gaps, built on first use.
     */
    private val dashPattern = lazy {
        listOf(Dash(30F), Gap(20F))
    }
    /**
     * White fill for the inner dot of fixed-route end caps.
     */
    private val innerCirclePaint = lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
        }
    }
    /**
     * A 1x1 transparent bitmap, so Placeholder markers get a position and title but show no
     * visible icon.
     */
    private val defaultMarkerBitmap = lazy {
        val bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply {
            drawColor(Color.TRANSPARENT)
        }
        bitmap
    }
    private val markerStyle = MarkerStyle(2131231110, 4)
    /**
     * End caps keyed by resolved colour int, so segments of the same colour share one CustomCap;
     * entries are kept across journeys.
     */
    private val capCache: LinkedHashMap<Int, CustomCap> = LinkedHashMap()

    /**
     * Main dispatcher, because GoogleMap calls must run on the main thread; once destroy cancels
     * it, setJourney launches nothing.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    override fun onInfoWindowClick(marker: Marker?) {
    }

    override fun onMapClick(latLng: LatLng) {
    }

    override fun getInfoWindow(marker: Marker): View? = null

    override fun onMarkerClick(marker: Marker) {
    }

    /**
     * Takes the marker off the map; its entry in markers keeps the reference, so a later
     * setJourney still calls remove on it.
     */
    fun removeMarker(marker: Marker) {
        for (m in listOf(marker)) {
            m.remove()
        }
        val tag = marker.tag
        if (tag is HolderBase) {
            marker.hideInfoWindow()
        }
    }

    override fun onLowMemory() = Unit

    override fun getInfoContents(marker: Marker): View? = null

    override fun onCameraIdle() {
    }

    /**
     * Later draws skip every entry, but loader stays complete, so they no longer wait.
     */
    fun onMapUnavailable() {
        this.map = null
    }

    override fun onMarkerDragStart(marker: Marker) {
    }

    override fun attach(
        map: GoogleMap,
        orchestrator: MapStateHandler,
        context: Context
    ) {
        this.map = map
        // Completing an already completed deferred returns false and changes nothing, so a second
        // attach only swaps the map and draws again.
        loader.complete(Unit)
        // Draws whatever entries setJourney has already left, so a journey set before the map
        // arrived appears now.
        scope.launch {
            onMapReadyCoroutine(context)
        }
    }

    override fun onCameraGesture() {
    }

    /**
     * Returns at once; the rebuild runs later on the main scope, after attach if the map is not
     * ready yet.
     */
    fun setJourney(journey: JourneyModel?, context: Context) {
        scope.launch { setJourneyCoroutine(journey, context) }
    }

    private suspend fun onMapReadyCoroutine(context: Context) {
        loader.await()
        drawPolylines(context)
        drawMarkers(context)
    }

    private suspend fun setJourneyCoroutine(journey: JourneyModel?, context: Context) {
        loader.await()
        // Only the keys of the new journey remain, each with a null value until drawPolylines
        // and drawMarkers fill them in: a marker at each segment's start, its calling points,
        // and the journey's last stop. The journey's first and last nodes are its ends.
        polylines.values.forEach { it?.remove() }
        polylines.clear()
        markers.values.forEach { it?.remove() }
        markers.clear()
        // A null journey gives no segments, so the map is only cleared and nothing new is drawn.
        val segments = journey?.segments.orEmpty()
        for (segment in segments) {
            polylines[segment] = null
            if (segment.start !is JourneyNodeModel.Unknown) {
                // The third argument is true only for the first segment: three segments give true,
                // false, false for their start markers.
                markers[Trip(segment.mode, segment.start, segment === segments.first())] = null
            }
            for (point in segment.callingPoints.orEmpty()) {
                // Calling points without a location get no marker; the segment colour is resolved
                // here and stored in the holder.
                val location = point.location ?: continue
                markers[CallingPoint(point.stopName, getSegmentColor(segment).resolveColor(context), location)] = null
            }
        }
        segments.lastOrNull()?.takeIf { it.end !is JourneyNodeModel.Unknown }?.let {
            markers[Trip(it.mode, it.end, true)] = null
        }
        drawPolylines(context)
        drawMarkers(context)
    }

    private suspend fun drawPolylines(context: Context) {
        loader.await()
        // Assigning to an existing key only replaces its value, so writing back into polylines
        // while iterating over it keeps the iteration valid.
        for (line in polylines) {
            val map = map ?: continue
            val options = PolylineOptions().apply {
                val segment = (line.key as JourneySegmentModel)
                addAll(MapUtils.decodePolyline(segment.polyline) as List<LatLng>)
                jointType(JointType.ROUND)
                color(getSegmentColor(segment).resolveColor(context))
                // Width is read through the constructor's context, while colours use the context
                // passed in.
                width(
                    this@GoogleMapJourneyManager.context.resources.getDimension(
                        when (segment.mode.isFixedRoute) {
                            true -> R.dimen.poly_width_public
                            false -> R.dimen.poly_width_walk
                        }
                    )
                )
                // Walking lines sit at 10 and fixed-route lines at 11, below markers at 12 and end
                // markers at 13, so stops draw over lines.
                zIndex(
                    when (segment.mode.isFixedRoute) {
                        true -> 11f
                        false -> 10f
                    }
                )
                val linePattern = when (segment.mode.isFixedRoute) {
                    true -> null
                    false -> dashPattern.value
                }
                if (linePattern != null) {
                    pattern(linePattern)
                }
                val cap = when ((line.key as JourneySegmentModel).mode.isFixedRoute) {
                    true -> {
                        val lineColor = getSegmentColor(segment).resolveColor(context)
                        capCache[lineColor] ?: run {
                            val outerRadius =
                                context.resources.getDimensionPixelSize(R.dimen.cap_outer_radius)
                            val innerRadius =
                                context.resources.getDimensionPixelSize(R.dimen.cap_inner_radius)
                            // The bitmap's side is the inner radius. With inner 20 px and outer 12
                            // px, a 20x20 bitmap gets a coloured disc of radius 10 centred at
                            // (10,10), with a white dot of radius 6 on top.
                            val radius = innerRadius / 2F
                            val bitmap = Bitmap.createBitmap(
                                innerRadius,
                                innerRadius,
                                Bitmap.Config.ARGB_8888
                            )
                            Canvas(bitmap).apply {
                               val paint = Paint().apply {
                                   color = getSegmentColor(segment).resolveColor(context)
                               }
                                drawCircle(
                                    radius,
                                    radius,
                                    radius,
                                    paint
                                )
                                drawCircle(
                                    radius,
                                    radius,
                                    outerRadius / 2F,
                                    innerCirclePaint.value
                                )
                            }
                            // The reference width is the line width at which the cap bitmap is
                            // shown at its native size; wider or narrower lines scale it.
                            CustomCap(
                                BitmapDescriptorFactory.fromBitmap(bitmap),
                                context.resources.getDimension(R.dimen.poly_width_public)
                            ).also {
                                capCache[lineColor] = it
                            }
                        }
                    }
                    false -> null
                }
                if (cap != null) {
                    startCap(cap)
                    endCap(cap)
                }
                geodesic(false)
            }
            this.polylines[line.key as JourneySegmentModel] = map.addPolyline(options)
        }
    }

    /**
     * Fixed-route segments use their own colours, falling back to R.color.google when none
     * resolve; every other mode gets purple_500.
     */
    private fun getSegmentColor(mode: JourneySegmentModel) = when (mode.mode.isFixedRoute) {
        true -> mode.toSegmentColors()
            ?: CompositeColor.Resource(R.color.google)
        false -> CompositeColor.Resource(R.color.purple_500)
    }

    private suspend fun drawMarkers(context: Context) {
        loader.await()
        // The same value-only writes as in drawPolylines keep this iteration over markers valid.
        for (holder in markers) {
            val map = map ?: continue
            val effectiveContext = context
            val gMarker = map.addMarker(
                MarkerOptions().apply {
                    icon(
                        when (val iHolder = holder.key) {
                            is Trip -> {
                                if (iHolder.mode.isFixedRoute) {
                                    IconRenderer.render(
                                        markerFactory,
                                        iHolder.mode.icon?.iconKey,
                                        (iHolder.node as? JourneyNodeModel.TransitStop)?.transitStop?.stopIndicator?.take(3),
                                        iHolder.mode.icon?.let(::compositeColorsOf)
                                            ?: CompositeColor.Resource(R.color.google),
                                        iHolder.mode.type.toTicketlessIcon(),
                                        TransitStopIcons.getDensityStyle(iHolder.mode.icon?.stopDensity),
                                        IconScaleSmall,
                                        effectiveContext,
                                    )
                                } else {
                                    // This branch casts markerFactory to MarkerBitmapFactory, so
                                    // any other factory type throws ClassCastException here.
                                    val transitMode = iHolder.mode.type
                                    val tIcon: TicketlessTransitIcon
                                    val style: MarkerStyle
                                    if (iHolder.isEnd) {
                                        // Light interchange colours get the black postcode icon
                                        val isDarkColor = context.resources.getColor(R.color.ticketless_interchange).let {
                                            ThemeColors.getLuminance(it) > 186.0
                                        }
                                        tIcon = when {
                                            isDarkColor -> TicketlessTransitIcon.PostcodeBlack
                                            else -> TicketlessTransitIcon.Postcode
                                        }
                                        style = markerStyle
                                    } else {
                                        tIcon = transitMode.toTicketlessIcon()
                                        style = MarkerStyle.DEFAULT
                                    }
                                    (markerFactory as MarkerBitmapFactory).getSelectionBitmap(
                                        tIcon,
                                        style,
                                        MarkerSelection.Deselected
                                    )
                                }
                            }
                            is CallingPoint -> {
                                // A stop dot in the segment colour that setJourneyCoroutine
                                // captured.
                                StopCallMarkerFactory.create(
                                    context, iHolder.color, false
                                )
                            }
                            is Placeholder -> {
                                defaultMarkerBitmap.value
                            }
                            else -> throw NoWhenBranchMatchedException()
                        }.let(BitmapDescriptorFactory::fromBitmap)
                    )
                    when (val iHolder = holder.key) {
                        is Trip -> {
                            // Needs a located node, since a null location throws here. Trip
                            // markers keep the default bottom-centre anchor, so the pin tip marks
                            // the stop.
                            position(StopMapper.toLatLng(iHolder.node.location!!))
                            zIndex(if (iHolder.isEnd) 13f else 12f)
                            title(iHolder.node.name)
                        }
                        is CallingPoint -> {
                            // Centred so the dot sits on the route line instead of above it.
                            anchor(.5f, .5f)
                            position(StopMapper.toLatLng(iHolder.location))
                            zIndex(12f)
                            title(iHolder.name)
                        }
                        is Placeholder -> {
                            position(StopMapper.toLatLng(iHolder.location))
                            zIndex(12f)
                            title(iHolder.name)
                        }
                    }
                }
            )
            if (gMarker != null) {
                // The tag lets click and removal code map a Marker back to its holder; a null
                // addMarker result leaves the entry null.
                gMarker.tag = holder.key
                markers[holder.key] = gMarker
            }
        }
    }

    override fun destroy() {
        scope.cancel()
        // Drops references to drawn objects but keeps the keys; the cancelled scope stops pending
        // and future draws.
        markers.forEach { markers[it.key] = null }
        polylines.forEach { polylines[it.key] = null }
    }
}
