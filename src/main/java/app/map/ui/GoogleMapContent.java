/*
 * Captures every argument of MapComposeKt.MapContent plus three changed-flag ints, then replays
 * that call when invoked with a composer. This lets the same map composable be called again later
 * with identical arguments. The selector chooses a branch, but both branches make the same call,
 * so its value does not change behavior.
 */
package app.map.ui;

import app.alerts.ui.MapComposeKt;
import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function0;
import callbacks.Function2;
import kotlin.Unit;
import currentPickerDate.ChangedFlags;
import androidx.compose.runtime.Composer;
import layout.LayoutInsets;

import com.google.maps.android.compose.ComposeMapColorScheme;

import kotlin.jvm.functions.Function1;

public final class GoogleMapContent implements Function2 {
    /**
     * Read only by the switch in invoke.
     */
    public final int selector;
    public final Function1 cameraState;
    /**
     * Changed flags for the call, kept as raw ints until invoke adjusts them.
     */
    public final int changed;
    public final int changed1;
    public final int changed2;
    public final Function0 colorScheme;
    public final Function1 contentPadding;
    public final String locationSettings;
    public final Modifier mapContent;
    public final boolean mapId;
    public final com.google.maps.android.compose.a_2 mapProperties;
    public final Function2 mapRef;
    public final Function0 onCameraIdle;
    public final Function0 onCameraMove;
    public final EmptyMapHandle onMapClick;
    public final Function1 onMapLoaded;
    public final Function1 onMapLoadedHandler;
    public final MapConfig onMapLongClick;
    public final MapUiConfig onPoiClick;
    public final ComposeMapColorScheme uiEnabled;
    public final LayoutInsets uiSettings;

    /**
     * The constructor parameter names do not line up with the MapContent parameters they end up
     * in; each value is forwarded purely by position. Reordering either list breaks that mapping,
     * even though the code still compiles when the types happen to match.
     */
    public GoogleMapContent(Modifier mapContent, boolean mapId, com.google.maps.android.compose.a_2 mapProperties, String locationSettings, Function0 colorScheme, MapConfig onMapLongClick, MapUiConfig onPoiClick, EmptyMapHandle onMapClick, Function1 onMapLoaded, Function1 cameraState, Function0 onCameraMove, Function0 onCameraIdle, Function1 onMapLoadedHandler, Function1 contentPadding, LayoutInsets uiSettings, ComposeMapColorScheme uiEnabled, Function2 mapRef, int changed, int changed1, int changed2, int selector) {
        this.selector = selector;
        this.mapContent = mapContent;
        this.mapId = mapId;
        this.mapProperties = mapProperties;
        this.locationSettings = locationSettings;
        this.colorScheme = colorScheme;
        this.onMapLongClick = onMapLongClick;
        this.onPoiClick = onPoiClick;
        this.onMapClick = onMapClick;
        this.onMapLoaded = onMapLoaded;
        this.cameraState = cameraState;
        this.onCameraMove = onCameraMove;
        this.onCameraIdle = onCameraIdle;
        this.onMapLoadedHandler = onMapLoadedHandler;
        this.contentPadding = contentPadding;
        this.uiSettings = uiSettings;
        this.uiEnabled = uiEnabled;
        this.mapRef = mapRef;
        this.changed = changed;
        this.changed1 = changed1;
        this.changed2 = changed2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.selector) {
            case 0:
                // The caller passes the composer as the first argument.
                Composer $composer = (Composer) obj;
                ((Number) obj2).intValue();
                // The first flag word has its lowest bit forced on before ChangedFlags.update; for
                // example, 4 becomes 5. The second word is passed through update unchanged, and
                // the third is passed raw.
                MapComposeKt.MapContent(this.mapContent, this.mapId, this.mapProperties, this.locationSettings, this.colorScheme, this.onMapLongClick, this.onPoiClick, this.onMapClick, this.onMapLoaded, this.cameraState, this.onCameraMove, this.onCameraIdle, this.onMapLoadedHandler, this.contentPadding, this.uiSettings, this.uiEnabled, this.mapRef, $composer, ChangedFlags.update(this.changed | 1), ChangedFlags.update(this.changed1), this.changed2);
                return Unit.INSTANCE;
            default:
                Composer $composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                // Same call as the first branch, with the same flag handling.
                MapComposeKt.MapContent(this.mapContent, this.mapId, this.mapProperties, this.locationSettings, this.colorScheme, this.onMapLongClick, this.onPoiClick, this.onMapClick, this.onMapLoaded, this.cameraState, this.onCameraMove, this.onCameraIdle, this.onMapLoadedHandler, this.contentPadding, this.uiSettings, this.uiEnabled, this.mapRef, $composer2, ChangedFlags.update(this.changed | 1), ChangedFlags.update(this.changed1), this.changed2);
                return Unit.INSTANCE;
        }
    }
}
