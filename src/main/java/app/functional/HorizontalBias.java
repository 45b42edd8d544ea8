/*
 * Single-axis horizontal alignment. It takes half the free width and a bias that is negated in
 * right-to-left layouts, and ToStringHelper.roundBiased turns them into an integer offset.
 */
package app.functional;

import clock.ToStringHelper;

import androidx.compose.ui.unit.LayoutDirection;

import com.google.android.gms.internal.ads.H1_2;

public final class HorizontalBias {
    public final float bias;

    public HorizontalBias(float bias) {
        this.bias = bias;
    }

    public final int align(int size, int availableSpace, LayoutDirection layoutDirection) {
        float center = (availableSpace - size) / 2.0f;
        // In Rtl the bias is negated, so -1 is passed as 1 and start alignment lands on the right.
        float factor = layoutDirection == LayoutDirection.Ltr ? bias : bias * -1.0f;
        return ToStringHelper.roundBiased(1, factor, center);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
                    return true;
                }
        if (!(obj instanceof HorizontalBias)) {
                return false;
            }
        HorizontalBias other = (HorizontalBias) obj;
        // Float.compare treats NaN biases as equal and 0.0 and -0.0 as different, consistent with
        // Float.hashCode.
        return Float.compare(this.bias, other.bias) == 0;
    }

    @Override
    public int hashCode() {
        return Float.hashCode(this.bias);
    }

    @Override
    public String toString() {
        return H1_2.h(new StringBuilder("Horizontal(bias="), this.bias, ')');
    }
}
