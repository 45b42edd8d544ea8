/*
 * Picks, at construction, the reported target FPS range whose upper bound is 30 and whose lower
 * bound is smallest, and stores null when no range qualifies.
 */
package camera.quirks;

import app.media.CameraQuirk;

import camera.compat.CharacteristicsProvider;

import android.hardware.camera2.CameraCharacteristics;
import android.util.Range;

public class TargetFpsRangeQuirk implements CameraQuirk {
    public final Range fpsRange;

    public TargetFpsRangeQuirk(CharacteristicsProvider characteristicsProvider) {
        Range[] ranges = (Range[]) characteristicsProvider.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
        Range best = null;
        // A null or empty array leaves fpsRange null.
        if (ranges != null && ranges.length != 0) {
            for (Range range : ranges) {
                // Bounds of 1000 or more are scaled down by 1000.
                Range normalized = new Range(Integer.valueOf(((Integer) range.getLower()).intValue() < 1000 ? ((Integer) range.getLower()).intValue() : ((Integer) range.getLower()).intValue() / 1000), Integer.valueOf(((Integer) range.getUpper()).intValue() < 1000 ? ((Integer) range.getUpper()).intValue() : ((Integer) range.getUpper()).intValue() / 1000));
                // The strict less-than keeps the first of equal candidates. For example, (15, 30),
                // (30, 30) and (7500, 30000) normalize to (15, 30), (30, 30) and (7, 30), and the
                // truncating integer division makes (7, 30) the pick.
                if (((Integer) normalized.getUpper()).intValue() == 30 && (best == null || ((Integer) normalized.getLower()).intValue() < ((Integer) best.getLower()).intValue())) {
                    best = normalized;
                }
            }
        }
        this.fpsRange = best;
    }
}
