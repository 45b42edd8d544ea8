/*
 * Keeps the geometry for a marker tilted by a fixed angle and recomputes it from a rectangle when
 * the rectangle is set. Callers assign offset (and optionally anchor), then call updateAngle,
 * which derives currentOffset, pivot and, when the size changed, the distance stored in angle.
 * Only radius and baseAngle take part in equality and hashing; every other field is mutable
 * scratch state.
 */
package app.map.rotation;

import app.util2.IntSizes;
import app.util2.OffsetFactory;
import geometry.Bounds;
import geometry.OffsetMath;
import geometry.OffsetValue;

public final class RotatedMarkerState {
    public final float baseAngle;
    public Bounds currentOffset;
    public Bounds anchor;
    public float angle;
    public long lastSize;
    public Bounds offset;
    public long pivot;
    public final float radius;

    public RotatedMarkerState(float radius2) {
        this.radius = radius2;
        // 15 degrees, folded into [0, 90] and converted to radians
        this.baseAngle = (float) ((((-Math.abs((15.0f % ((float) 180)) - ((float) 90))) + ((float) 90)) / ((float) 180)) * 3.1415927f);
        this.lastSize = 0;
        // packed offset with both coordinates unspecified (NaN)
        this.pivot = 9205357640488583168L;
        this.currentOffset = Bounds.ZERO;
        this.offset = Bounds.ZERO;
    }

    /**
     * Does nothing while offset is empty, so all derived fields keep their previous values until a
     * non-empty rectangle is assigned.
     */
    public final void updateAngle() {
        if (!this.offset.isEmpty()) {
            Bounds bounds = this.anchor;
            // A null anchor means the offset rectangle itself is measured.
            if (bounds == null) {
                bounds = this.offset;
            }
            this.currentOffset = bounds;
            // flipping both sign bits negates the packed top-left offset
            this.pivot = OffsetMath.plus(OffsetFactory.create(this.offset.left, this.offset.top) ^ 0x8000000080000000L, this.currentOffset.center());
            long size = IntSizes.create(this.currentOffset.width(), this.currentOffset.height());
            // The length below is recomputed only when the packed size differs from the last one
            // seen, which also skips the first call for a zero size.
            if (!OffsetValue.areEqual(this.lastSize, size)) {
                this.lastSize = size;
                float halfX = OffsetValue.width(size) / ((float) 2);
                float halfY = OffsetValue.height(this.lastSize) / ((float) 2);
                float pointRadius = (float) Math.sqrt((float) Math.pow((double) halfX, (double) 2) + ((float) Math.pow((double) halfY, (double) 2)));
                // Holds a length, not an angle: twice the horizontal reach of the half-diagonal
                // rotated by baseAngle, plus radius. Example with halfX 30 and halfY 40:
                // pointRadius 50, acos(0.6) is 0.927, minus 0.262 gives 0.666, cos is 0.787, so
                // 78.7 plus radius.
                this.angle = ((float) Math.cos(((float) Math.acos((double) (halfX / pointRadius))) - this.baseAngle)) * pointRadius * ((float) 2) + this.radius;
            }
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || RotatedMarkerState.class != obj.getClass()) {
            return false;
        }
        RotatedMarkerState rotatedMarkerState = (RotatedMarkerState) obj;
        // The mutable geometry fields are ignored, so two states built with the same radius are
        // equal whatever they last measured.
        if (this.radius != rotatedMarkerState.radius || this.baseAngle != rotatedMarkerState.baseAngle) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.baseAngle) + ((Float.hashCode(this.radius) + 0) * 31);
    }
}
