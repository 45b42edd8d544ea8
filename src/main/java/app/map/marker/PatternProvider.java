/*
 * Builds, by kind, either a dotted polyline pattern or a white Paint, using resources from the
 * journey manager's context.
 */
package app.map.marker;

import android.graphics.Paint;

import app.collections.ArrayUtils;

import com.google.android.gms.maps.model.Dot;
import com.google.android.gms.maps.model.Gap;
import com.google.android.gms.maps.model.PatternItem;

import kotlin.jvm.functions.Function0;
import travel.ticketless.app.ui.googleMap.manager.GoogleMapJourneyManager;

public final class PatternProvider implements Function0 {
    public final GoogleMapJourneyManager manager;
    /**
     * 0 returns the pattern list and any other value a Paint, and each call creates new objects.
     */
    public final int kind;

    public PatternProvider(GoogleMapJourneyManager googleMapJourneyManager, int i) {
        this.kind = i;
        this.manager = googleMapJourneyManager;
    }

    public final Object invoke() {
        GoogleMapJourneyManager googleMapJourneyManager = this.manager;
        switch (this.kind) {
            case 0:
                // The pattern alternates a dot with a gap, and the gap length is a dimension
                // resource resolved to pixels.
                return ArrayUtils.listOf(new PatternItem[]{new Dot(), new Gap(googleMapJourneyManager.context.getResources().getDimension(2131165805))});
            default:
                Paint paint = new Paint();
                // Context.getColor resolves the framework white color for the paint.
                paint.setColor(googleMapJourneyManager.context.getColor(android.R.color.white));
                return paint;
        }
    }
}
