package app.painterstate

import androidx.compose.ui.graphics.painter.Painter
import coil.request.ErrorResult

/**
 * State that represents a painter failing to load.
 *
 * @property [painter] The current painter.
 * @property [result] The error result of loading the data into [painter].
 */
internal class PainterErrorState(
    override val painter: Painter?,
    val result: ErrorResult,
) : ResultState() {
    override fun equals(other: Any?) = this === other ||
        other is PainterErrorState &&
        painter == other.painter &&
        result == other.result

    /**
     * Matches equals. The painter hash times 31 is added to the result hash, and a null painter
     * counts as 0. For example, painter 2 and result 5 give 67.
     */
    override fun hashCode(): Int {
        val painterHash = (painter?.hashCode() ?: 0) * 31
        return result.hashCode() + painterHash
    }

    override fun toString() = "Error(painter=$painter, result=$result)"
}
