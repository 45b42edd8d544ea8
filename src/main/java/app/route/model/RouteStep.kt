/*
 * Value type for a styled step in the route item tree: title, icon list, type, optional start and
 * end labels with their widths, spacing, and text styling. equals compares all fourteen
 * constructor fields, with colour and text-appearance resources going through helper functions,
 * and hashCode folds the same fourteen fields.
 */
package app.route.model

import drawing.ColorUtils
import drawing.RouteLabel

class RouteStep(
    val title: String,
    val icon: List<*>,
    val type: Int,
    val startLabel: RouteLabel?,
    val startWidth: Float,
    val endLabel: RouteLabel?,
    val endWidth: Float,
    val spacing: Float,
    val colorRes: Int,
    val textAppearanceRes: Int,
    val textSize: Float,
    val lineHeight: Float,
    val letterSpacing: Float,
    val alpha: Float
) : BaseRouteItem() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is RouteStep) return false
        // Nullable labels compare with ==, so null matches only null. The Float fields use IEEE
        // ==, so two distinct steps with a NaN field never count as equal.
        return (title == other.title && startLabel == other.startLabel && startWidth == other.startWidth && endLabel == other.endLabel && endWidth == other.endWidth && spacing == other.spacing && ColorUtils.equalsColorRes(
            colorRes,
            other.colorRes
        ) && ColorUtils.equalsTextAppearance(
            textAppearanceRes, other.textAppearanceRes
        ) && textSize == other.textSize && lineHeight == other.lineHeight && letterSpacing == other.letterSpacing && alpha == other.alpha && type == other.type && icon == other.icon)
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        // icon is a List, so its hash depends on the element hashes and their order.
        result = 31 * result + icon.hashCode()
        // A null label contributes 0; for example, a step with both labels null adds only the
        // width terms at those positions.
        result = 31 * result + (startLabel?.hashCode() ?: 0)
        result = 31 * result + startWidth.hashCode()
        result = 31 * result + (endLabel?.hashCode() ?: 0)
        result = 31 * result + endWidth.hashCode()
        result = 31 * result + spacing.hashCode()
        result = 31 * result + colorRes.hashCode()
        result = 31 * result + textAppearanceRes.hashCode()
        result = 31 * result + textSize.hashCode()
        result = 31 * result + lineHeight.hashCode()
        result = 31 * result + letterSpacing.hashCode()
        result = 31 * result + alpha.hashCode()
        result = 31 * result + type.hashCode()
        return result
    }
}
