/*
 * Adapts one MutableState into a one-argument callback whose kind picks the job: storing whether
 * an image load ended in success, storing a layout's pixel size as a Size, or turning a stored
 * Point into a vertical-only offset.
 */
package app.compose.ui

import android.graphics.Point
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.toSize
import app.painterstate.PainterSuccessState
import app.painterstate.ResultState

class StateCallback(val state: MutableState<Any?>, val kind: Int) : (Any?) -> Any {
    // kind 0: image state listener, kind 1: size listener, otherwise: offset provider
    override fun invoke(value: Any?): Any = when (kind) {
        0 -> {
            state.value = (value as ResultState) is PainterSuccessState
            Unit
        }
        1 -> {
            val coordinates = value as LayoutCoordinates
            state.value = coordinates.size.toSize()
            Unit
        }
        else -> IntOffset(0, (state.value as Point).y)
    }
}
