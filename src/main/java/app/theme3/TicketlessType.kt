/*
 * Builds the app's text styles from a Material Typography. It derives heavier variants of h4, h5,
 * h6, subtitle2 and body1 by swapping in one of two bundled font files, and exposes these and
 * plain Material styles under the names screens read. The derived styles are computed once at
 * construction, so they follow the material passed in. Equality, hashing and toString cover
 * material, the nine derived styles and numberDisplay. The getters that build BaseStyles or Styles
 * return a new holder on every read.
 */
package app.theme3

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import travel.ticketless.app.R

/**
 * A plain class, so copy and componentN are not generated; equals, hashCode and toString are
 * written out by hand below.
 */
class TicketlessType(
  val material: Typography,
  val numberDisplay: TextStyle
) {

  /**
   * copy changes only the font family; size, line height and the style's fontWeight stay as
   * Material set them, so the heavier look comes from the font file itself. Every SemiBold style
   * uses the poppins medium file.
   */
  val h4SemiBold =
    material.h4.copy(
      fontFamily = FontFamily(
        Font(
          R.font.font_poppins_medium
        )
      )
    )

  /**
   * Every Bold style uses the aktiv grotesk bold file in place of Material's family.
   */
  val h4Bold =
    material.h4.copy(
      fontFamily = FontFamily(
        Font(
          R.font.font_aktiv_grotesk_bold
        )
      )
    )

  val h5SemiBold =
    material.h5.copy(
      fontFamily = FontFamily(
        Font(
          R.font.font_poppins_medium
        )
      )
    )

  val h5Bold =
    material.h5.copy(
      fontFamily = FontFamily(
        Font(
          R.font.font_aktiv_grotesk_bold
        )
      )
    )

  val h6SemiBold =
    material.h6.copy(
      fontFamily = FontFamily(
        Font(
          R.font.font_poppins_medium
        )
      )
    )

  val h6Bold =
    material.h6.copy(
      fontFamily = FontFamily(
        Font(
          R.font.font_aktiv_grotesk_bold
        )
      )
    )

  val subtitle2Bold =
    material.subtitle2.copy(
      fontFamily = FontFamily(
        Font(
          R.font.font_aktiv_grotesk_bold
        )
      )
    )

  val body1Bold =
    material.body1.copy(
      fontFamily = FontFamily(
        Font(
          R.font.font_aktiv_grotesk_bold
        )
      )
    )

  val body1SemiBold =
    material.body1.copy(
      fontFamily = FontFamily(
        Font(
          R.font.font_poppins_medium
        )
      )
    )

  /** The plain title and body styles, as screens name them. */
  val base: BaseStyles
    get() = BaseStyles(material.h6, material.body1)

  /**
   * Returns the same object as body1Bold.
   */
  val bodyBold: TextStyle
    get() = body1Bold

  /** The settings screen's section headings (SettingSection). */
  val sectionTitle: TextStyle
    get() = h6SemiBold

  /** Label text (the route header's description, section labels): Material's 14sp medium subtitle2. */
  val label: TextStyle
    get() = material.subtitle2

  /** The route label's body text by size (LabeledText): Material's 12sp caption, 14sp body2, 16sp body1. */
  val bodySmall: TextStyle
    get() = material.caption

  val bodyMedium: TextStyle
    get() = material.body2

  val bodyLarge: TextStyle
    get() = material.body1

  /**
   * base fills title with Material's h6 and body with body1, not with the derived styles.
   */
  class BaseStyles(val title: TextStyle, val body: TextStyle)

  /** The styles by the names the compose screens read them (typography.body, typography.body1Bold). */
  val typography: TicketlessType
    get() = this

  /** Body text: Material's 16sp body1. */
  val body: TextStyle
    get() = material.body1

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is TicketlessType) return false
    if (material != other.material) return false
    if (h4SemiBold != other.h4SemiBold) return false
    if (h4Bold != other.h4Bold) return false
    if (h5SemiBold != other.h5SemiBold) return false
    if (h5Bold != other.h5Bold) return false
    if (h6SemiBold != other.h6SemiBold) return false
    if (h6Bold != other.h6Bold) return false
    if (subtitle2Bold != other.subtitle2Bold) return false
    if (body1Bold != other.body1Bold) return false
    if (body1SemiBold != other.body1SemiBold) return false
    if (numberDisplay != other.numberDisplay) return false
    return true
  }

  /**
   * Folds the eleven compared values with the factor 31, in the order equals checks them, so equal
   * objects hash alike.
   */
  override fun hashCode(): Int {
    var result = material.hashCode()
    result = 31 * result + h4SemiBold.hashCode()
    result = 31 * result + h4Bold.hashCode()
    result = 31 * result + h5SemiBold.hashCode()
    result = 31 * result + h5Bold.hashCode()
    result = 31 * result + h6SemiBold.hashCode()
    result = 31 * result + h6Bold.hashCode()
    result = 31 * result + subtitle2Bold.hashCode()
    result = 31 * result + body1Bold.hashCode()
    result = 31 * result + body1SemiBold.hashCode()
    result = 31 * result + numberDisplay.hashCode()
    return result
  }

  override fun toString(): String {
    return "TicketlessType(" +
      "material=$material, " +
      "h4SemiBold=$h4SemiBold, " +
      "h4Bold=$h4Bold, " +
      "h5SemiBold=$h5SemiBold, " +
      "h5Bold=$h5Bold, " +
      "h6SemiBold=$h6SemiBold, " +
      "h6Bold=$h6Bold, " +
      "subtitle2Bold=$subtitle2Bold, " +
      "body1Bold=$body1Bold, " +
      "body1SemiBold=$body1SemiBold, " +
      "numberDisplay=$numberDisplay" +
      ")"
  }

  /** The named text styles screens use. */
  val styles: Styles
    get() = Styles(h5Bold)

  /**
   * styles.headline is h5Bold, the h5 size with the bold font file.
   */
  class Styles(val headline: TextStyle)

  /** A dropdown menu entry's text, as Material's menu entries draw it. */
  val menuItem: TextStyle
    get() = material.subtitle1
}
