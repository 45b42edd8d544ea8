/*
 * Two-axis alignment that maps each bias from -1..1 onto the free space. It mirrors the horizontal
 * bias in right-to-left layouts so that start follows the reading direction. Size and space arrive
 * packed, with width in the high 32 bits and height in the low 32 bits.
 */
package app.functional;

import app.alerts.ui.OffsetMath;

import androidx.compose.ui.unit.LayoutDirection;

import com.google.android.gms.internal.ads.H1_2;

public final class BiasAlignment implements AlignmentStrategy {
    public final float horizontalBias;
    public final float verticalBias;

    public BiasAlignment(float horizontalBias, float verticalBias) {
        this.horizontalBias = horizontalBias;
        this.verticalBias = verticalBias;
    }

    @Override
    public long align(long size, long space, LayoutDirection layoutDirection) {
        int offsetXSpace = (int) (size >> 32);
        int spaceWidth = (int) (space >> 32);
        int height = (int) (size & 0xFFFFFFFFL);
        int spaceHeight = (int) (space & 0xFFFFFFFFL);

        float centerX = (spaceWidth - offsetXSpace) / 2.0f;
        // Example: space width 200 and size 50 give a center of 75. Bias -1 yields x 0 in Ltr, but
        // in Rtl the bias flips to 1 and x becomes 150.
        float finalHorizontal = (1 + (layoutDirection == LayoutDirection.Ltr ? horizontalBias : horizontalBias * -1)) * centerX;

        float centerY = (spaceHeight - height) / 2.0f;
        // Height works the same way with no mirroring: space 100, size 20 and bias 1 give (1+1)*40
        // = 80.
        float finalVertical = (1 + verticalBias) * centerY;

        int l = (int) Math.round(finalHorizontal);
        int t = (int) Math.round(finalVertical);

        return OffsetMath.pack(l, t);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof BiasAlignment)) return false;
        float horizontalDiff = ((BiasAlignment) other).horizontalBias;
        if (Float.compare(horizontalBias, horizontalDiff) != 0) return false;
        return Float.compare(verticalBias, ((BiasAlignment) other).verticalBias) == 0;
    }

    @Override
    public int hashCode() {
        return 31 * Float.hashCode(horizontalBias) + Float.hashCode(verticalBias);
    }

    @Override
    public String toString() {
        return H1_2.h(new StringBuilder("BiasAlignment(horizontalBias=").append(horizontalBias)
                .append(", verticalBias="), verticalBias, ')');
    }
}
