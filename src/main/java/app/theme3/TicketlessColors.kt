/*
 * Holds the app's Compose colour set: a Material Colors plus twelve extra named colours, compared
 * and hashed by all thirteen constructor values. Palette and ColorRef carry colour resource ids
 * instead of colours, so what they yield comes from the app resources at read time and not from
 * the constructor values. linkBackground and iconTint are aliases of stored colours.
 */
package app.theme3

import androidx.compose.material.Colors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource

/**
 * A plain class, so copy and componentN are not generated; equals, hashCode and toString are
 * written out by hand below.
 */
class TicketlessColors(
  material: Colors,
  tertiary: Color,
  tertiaryVariant: Color,
  information: Color,
  positive: Color,
  warning: Color,
  onPrimaryVariant: Color,
  onSecondaryVariant: Color,
  onTertiary: Color,
  onInformation: Color,
  onPositive: Color,
  onWarning: Color,
  onTertiaryVariant: Color
) {

  /**
   * Each property stores its constructor argument unchanged; nothing is derived at construction.
   */
  val material = material

  val tertiary = tertiary

  val tertiaryVariant = tertiaryVariant

  val information = information

  val positive = positive

  val warning = warning

  val onPrimaryVariant = onPrimaryVariant

  val onSecondaryVariant = onSecondaryVariant

  val onTertiary = onTertiary

  val onInformation = onInformation

  val onPositive = onPositive

  val onWarning = onWarning

  val onTertiaryVariant = onTertiaryVariant

  /**
   * Equality covers exactly the thirteen stored values; palette, primary and the aliases are left
   * out, since they derive from fixed resources or from these values.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is TicketlessColors) return false
    if (material != other.material) return false
    if (tertiary != other.tertiary) return false
    if (tertiaryVariant != other.tertiaryVariant) return false
    if (information != other.information) return false
    if (positive != other.positive) return false
    if (warning != other.warning) return false
    if (onPrimaryVariant != other.onPrimaryVariant) return false
    if (onSecondaryVariant != other.onSecondaryVariant) return false
    if (onTertiary != other.onTertiary) return false
    if (onInformation != other.onInformation) return false
    if (onPositive != other.onPositive) return false
    if (onWarning != other.onWarning) return false
    if (onTertiaryVariant != other.onTertiaryVariant) return false
    return true
  }

  /**
   * Folds the same thirteen values with the factor 31, so objects that are equal under equals hash
   * alike.
   */
  override fun hashCode(): Int {
    var result = material.hashCode()
    result = 31 * result + tertiary.hashCode()
    result = 31 * result + tertiaryVariant.hashCode()
    result = 31 * result + information.hashCode()
    result = 31 * result + positive.hashCode()
    result = 31 * result + warning.hashCode()
    result = 31 * result + onPrimaryVariant.hashCode()
    result = 31 * result + onSecondaryVariant.hashCode()
    result = 31 * result + onTertiary.hashCode()
    result = 31 * result + onInformation.hashCode()
    result = 31 * result + onPositive.hashCode()
    result = 31 * result + onWarning.hashCode()
    result = 31 * result + onTertiaryVariant.hashCode()
    return result
  }

  override fun toString(): String {
    return "TicketlessColors(" +
      "material=$material, " +
      "tertiary=$tertiary, " +
      "tertiaryVariant=$tertiaryVariant, " +
      "information=$information, " +
      "positive=$positive, " +
      "warning=$warning, " +
      "onPrimaryVariant=$onPrimaryVariant, " +
      "onSecondaryVariant=$onSecondaryVariant, " +
      "onTertiary=$onTertiary, " +
      "onInformation=$onInformation, " +
      "onPositive=$onPositive, " +
      "onWarning=$onWarning, " +
      "onTertiaryVariant=$onTertiaryVariant" +
      ")"
  }

  /** The colour resources screens name directly (read through colorResource). */
  val palette: Palette
    get() = Palette(travel.ticketless.app.R.color.ticketless_primary_text)

  /**
   * heading is a colour resource id. text resolves it and textPrimary returns it raw, while icon
   * and accent resolve fixed resources that heading does not change. A new Palette is built on
   * each read of palette.
   */
  class Palette(val heading: Int) {
    /** Body text: the primary text colour. */
    val text: Color
      // colorResource needs a composition, so this getter can only be read from composable code.
      @Composable get() = colorResource(heading)

    /** Secondary icons (a menu row's trailing chevron): grey. */
    val icon: Color
      @Composable get() = colorResource(travel.ticketless.app.R.color.icon_grey)

    /** The primary text colour's resource, for uikit.adaptiveColor (the vehicle details panel). */
    val textPrimary: Int
      get() = heading

    /** Accent tint (the vehicle details' feature row icons). */
    val accent: Color
      @Composable get() = colorResource(travel.ticketless.app.R.color.ticketlessColorAccent)
  }

  /** The primary text colour, as the resource screens read through colorResource (primary.color). */
  val primary: ColorRef
    get() = ColorRef(travel.ticketless.app.R.color.ticketless_primary_text)

  /**
   * Holds just a resource id; the caller turns it into a Color.
   */
  class ColorRef(val color: Int)

  /** Background of the custom link buttons (app.alerts.ui.LinkItem): the pale tertiary variant. */
  val linkBackground: Color
    get() = tertiaryVariant

  /** Tint of the leading icons of menu rows (app.util2.IconTextButton): the colour of content on surfaces. */
  val iconTint: Color
    get() = material.onSurface
}
