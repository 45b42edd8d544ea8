package app.compose.ui

import androidx.compose.ui.layout.Placeable

class LayoutPlacer(val preparable: Placeable?, val kind: Int) : (Placeable.PlacementScope) -> Unit {
    // kind 0 skips a missing placeable, the others always place it
    override fun invoke(scope: Placeable.PlacementScope) {
        with(scope) {
            when(kind) {
                0 -> preparable?.place(0, 0)
                // Kinds 1 and 2 throw through !! when the placeable is null. place ignores layout
                // direction, while placeRelative mirrors in right-to-left layouts.
                1 -> preparable!!.place(0, 0)
                else -> preparable!!.placeRelative(0, 0)
            }
        }
    }
}
