/*
 * Holds a fixed snapshot of a ZoomState's four float values in final primitive fields, so later
 * changes to the source never show through. copyOf reads each getter once to build the snapshot.
 * The value-based equals and hashCode let snapshots be compared or used as map keys.
 */
package app.camera;

import androidx.camera.core.ZoomState;

public final class ImmutableZoomState implements ZoomState {

    public final float maxZoomRatio;

    public final float minZoomRatio;

    public final float linearZoom;

    public final float zoomRatio;

    /**
     * The parameter order is zoom ratio, max, min, then linear zoom, which differs from the field
     * declaration order, so callers must pass arguments in this order.
     */
    public ImmutableZoomState(float zoomRatio, float maxZoomRatio, float minZoomRatio, float linearZoom) {
        this.zoomRatio = zoomRatio;
        this.maxZoomRatio = maxZoomRatio;
        this.minZoomRatio = minZoomRatio;
        this.linearZoom = linearZoom;
    }

    public static ImmutableZoomState copyOf(ZoomState other) {
        return new ImmutableZoomState(
                other.getZoomRatio(),
                other.getMaxZoomRatio(),
                other.getMinZoomRatio(),
                other.getLinearZoom()
        );
    }

    @Override
    public float getZoomRatio() {
        return this.zoomRatio;
    }

    @Override
    public float getMaxZoomRatio() {
        return this.maxZoomRatio;
    }

    @Override
    public float getMinZoomRatio() {
        return this.minZoomRatio;
    }

    @Override
    public float getLinearZoom() {
        return this.linearZoom;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof ImmutableZoomState) {
            ImmutableZoomState that = (ImmutableZoomState) o;
            // Comparing bit patterns rather than using == makes NaN equal to NaN and keeps 0.0f
            // distinct from -0.0f, which matches the bits used in hashCode.
            return Float.floatToIntBits(this.zoomRatio) == Float.floatToIntBits(that.zoomRatio)
                    && Float.floatToIntBits(this.maxZoomRatio) == Float.floatToIntBits(that.maxZoomRatio)
                    && Float.floatToIntBits(this.minZoomRatio) == Float.floatToIntBits(that.minZoomRatio)
                    && Float.floatToIntBits(this.linearZoom) == Float.floatToIntBits(that.linearZoom);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Starting from 1, each field multiplies the running value by 1000003 and then XORs in
        // that field's bit pattern; int overflow simply wraps. The same bits as equals are used,
        // so equal snapshots always hash the same.
        int h = 1;
        h *= 1000003;
        h ^= Float.floatToIntBits(this.zoomRatio);
        h *= 1000003;
        h ^= Float.floatToIntBits(this.maxZoomRatio);
        h *= 1000003;
        h ^= Float.floatToIntBits(this.minZoomRatio);
        h *= 1000003;
        h ^= Float.floatToIntBits(this.linearZoom);
        return h;
    }

    @Override
    public String toString() {
        return "ImmutableZoomState{"
                + "zoomRatio=" + this.zoomRatio
                + ", maxZoomRatio=" + this.maxZoomRatio
                + ", minZoomRatio=" + this.minZoomRatio
                + ", linearZoom=" + this.linearZoom
                + "}";
    }
}
