/*
 * Single-axis vertical alignment that ignores layout direction: half the free height and the bias
 * go to ToStringHelper.roundBiased to produce an integer offset.
 */
package app.functional;

import clock.ToStringHelper;

import com.google.android.gms.internal.ads.H1_2;

public final class VerticalBias {
    public final float bias;

    public VerticalBias(float bias) {
        this.bias = bias;
    }

    public final int align(int size, int availableSpace) {
        // Float division keeps odd leftovers, so size 15 in space 100 passes 42.5; the free space
        // turns negative when the size exceeds the available space.
        return ToStringHelper.roundBiased(1, bias, ((availableSpace - size) / 2f));

    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
                    return true;
                }
        if (!(obj instanceof VerticalBias)) {
                return false;
            }
        VerticalBias other = (VerticalBias) obj;
        return Float.compare(bias, other.bias) == 0;
    }

    @Override
    public int hashCode() {
        return Float.hashCode(bias);
    }

    @Override
    public String toString() {
        return H1_2.h(new StringBuilder("Vertical(bias="), bias, ')');
    }
}
