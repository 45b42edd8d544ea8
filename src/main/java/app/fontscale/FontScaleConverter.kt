/*
 * Converts font sizes between sp and dp through two parallel lookup tables. Each direction calls
 * `SettingsFeatureType.interpolate` with the two tables in swapped order. Equality and hashing
 * compare the table contents rather than the array references.
 */
package app.fontscale

import app.interpolation.SettingsFeatureType

class FontScaleConverter(
    val fromSpValues: FloatArray,
    val toDpValues: FloatArray
) : FontScaleMapper {

    init {
        // Entries are paired by index across the two tables, so their lengths must match, and an
        // empty table leaves nothing to interpolate.
        if (fromSpValues.size != toDpValues.size || fromSpValues.isEmpty()) {
            throw IllegalArgumentException("Array lengths must match and be nonzero")
        }
    }

    override fun convertDpToSp(dp: Float): Float = SettingsFeatureType.interpolate(dp, toDpValues, fromSpValues)

    override fun convertSpToDp(sp: Float): Float = SettingsFeatureType.interpolate(sp, fromSpValues, toDpValues)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FontScaleConverter) return false
        return fromSpValues.contentEquals(other.fromSpValues) && toDpValues.contentEquals(other.toDpValues)
    }

    override fun hashCode(): Int {
        return 31 * fromSpValues.contentHashCode() + toDpValues.contentHashCode()
    }

    override fun toString(): String {
        return "FontScaleConverter{fromSpValues=" + fromSpValues.contentToString() + ", toDpValues=" + toDpValues.contentToString() + "}"
    }
}
