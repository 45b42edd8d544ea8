/*
 * Places content by a horizontal bias that ignores layout direction, so -1 is the left edge even
 * in right-to-left layouts. The inputs are longs that pack width in the high 32 bits and height in
 * the low 32 bits.
 */
package app.functional;

import app.alerts.ui.OffsetMath;
import app.alerts.ui.PositionMath;

import androidx.compose.ui.unit.LayoutDirection;

public final class BiasAbsoluteAlignment implements AlignmentStrategy {
    public final float horizontalBias;

    public BiasAbsoluteAlignment(float horizontalBias) {
        this.horizontalBias = horizontalBias;
    }

    // The vertical bias is fixed at -1 (top), so the vertical offset is always 0.
    @Override
    public long align(long size, long space, LayoutDirection layoutDirection) {
        // Free space per axis; it is negative when the content is larger than the space, which
        // gives a negative offset.
        int horizontal = (int) (space >> 32) - (int) (size >> 32);
        int vertical = (int) (space & 0xFFFFFFFFL) - (int) (size & 0xFFFFFFFFL);
        long offset = PositionMath.pack(horizontal, vertical);
        float centerX = (int) (offset >> 32) / 2.0f;
        float centerY = (int) (offset & 0xFFFFFFFFL) / 2.0f;
        // Maps a bias of -1..1 to a factor of 0..2 times half the free space. For width 100 and
        // size 40 the half is 30, so bias -1 puts x at 0, bias 0 at 30 and bias 1 at 60.
        float x = (horizontalBias + 1) * centerX;
        float y = (1 + -1.0f) * centerY;
        return OffsetMath.pack(Math.round(x), Math.round(y));
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof BiasAbsoluteAlignment)) return false;
        if (Float.compare(horizontalBias, ((BiasAbsoluteAlignment) other).horizontalBias) != 0) return false;
        return Float.compare(-1.0f, -1.0f) == 0;
    }

    @Override
    public int hashCode() {
        int result = Float.hashCode(horizontalBias);
        result = result * 31 + Float.hashCode(-1.0f);
        return result;
    }

    @Override
    public String toString() {
        return "BiasAbsoluteAlignment(horizontalBias=" + horizontalBias + ", verticalBias=-1.0)";
    }
}
