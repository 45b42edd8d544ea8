package icons

/**
 * How large a stop icon is drawn, in dp: [size] wide, its shape's corners [cornerRadius] round and
 * its content [padding] in from the edge. None, Hidden and Empty draw no label.
 */
sealed class IconSize(val size: Int, val cornerRadius: Int, val padding: Int)

object LargeSize : IconSize(32, 8, 6)

object MediumSize : IconSize(24, 6, 4)

object SmallSize : IconSize(20, 5, 3)

object TinySize : IconSize(16, 4, 2)

object NoneSize : IconSize(0, 0, 0)

object HiddenSize : IconSize(0, 0, 0)

object EmptySize : IconSize(0, 0, 0)
