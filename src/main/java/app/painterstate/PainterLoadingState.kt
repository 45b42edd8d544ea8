package app.painterstate

import androidx.compose.ui.graphics.painter.Painter

/**
 * State that represents a painter load that is still in progress.
 *
 * @property [painter] The current painter.
 */
internal class PainterLoadingState(
    override val painter: Painter?,
) : ResultState() {
    override fun equals(other: Any?) = this === other ||
        other is PainterLoadingState && painter == other.painter

    /**
     * A null painter hashes to 0. This stays consistent with equals, which compares only the
     * painter.
     */
    override fun hashCode(): Int = painter?.hashCode() ?: 0

    override fun toString() = "Loading(painter=$painter)"
}
