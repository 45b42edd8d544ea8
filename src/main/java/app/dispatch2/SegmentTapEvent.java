/*
 * Value object for one touch point and whether it counted as a tap; equality, hashing and text
 * form cover all three fields.
 */
package app.dispatch2;

public final class SegmentTapEvent {
    public final boolean tapped;
    public final float posX;
    public final float posY;

    public SegmentTapEvent(float x, float y, boolean isTap) {
        this.tapped = isTap;
        this.posX = x;
        this.posY = y;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // 3. 检查other是否为SegmentTapEvent的实例
        if (!(other instanceof SegmentTapEvent)) {
            return false;
        }
        // 4. 类型转换
        SegmentTapEvent otherEvent = (SegmentTapEvent) other;
        // 5. 逐个字段比较
        // 5.1 比较 tapped 字段 (boolean)
        if (this.tapped != otherEvent.tapped) {
            return false;
        }

        // 5.2 比较 posX 字段 (float)
        // 使用 Float.compare() 进行比较，以正确处理 NaN、+0.0 和 -0.0 的边缘情况
        if (Float.compare(this.posX, otherEvent.posX) != 0) {
            return false;
        }

        // 5.3 比较 posY 字段 (float)
        if (Float.compare(this.posY, otherEvent.posY) != 0) {
            return false;
        }

        // 6. 如果所有字段都相等，则对象相等
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the hash codes as (tapped * 31 + x) * 31 + y; for tapped true (1231) with x and y
        // both 0f (0), the result is 1231 * 961 = 1182991.
        int result = (Boolean.hashCode(this.tapped) * 31 + Float.hashCode(this.posX)) * 31;
        return Float.hashCode(this.posY) + result;
    }

    @Override
    public String toString() {
        // The labels isTap, x and y differ from the field names tapped, posX and posY.
        return "SegmentTapEvent(isTap=" + this.tapped + ", x=" + this.posX + ", y=" + this.posY + ')';
    }

}
