package markerstyles

import ui.SizeClass

// The sizes a map marker is drawn at (ui.SizeClass), as the map managers pick them from zoom and
// selection. MarkerBitmapFactory gives each its shape: large and small are centred shapes, pin and
// default are pins anchored at their tip.

object LargeScale : SizeClass

object SmallScale : SizeClass

object PinScale : SizeClass

object DefaultScale : SizeClass
