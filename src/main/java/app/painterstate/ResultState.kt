package app.painterstate

import androidx.compose.ui.graphics.painter.Painter

/**
 * The state of a painter's image load: loading, success or error, each holding the painter shown
 * at that point.
 */
sealed class ResultState {
    abstract val painter: Painter?
}
