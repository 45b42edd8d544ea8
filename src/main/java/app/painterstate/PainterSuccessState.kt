package app.painterstate

import androidx.compose.ui.graphics.painter.Painter
import coil.request.SuccessResult

/**
 * State that represents a painter load that has successfully completed.
 *
 * @property [painter] The current painter.
 * @property [result] The success result of loading the data into [painter].
 */
internal class PainterSuccessState(
    override val painter: Painter,
    val result: SuccessResult,
) : ResultState() {
    override fun equals(other: Any?) = this === other ||
        other is PainterSuccessState &&
        painter == other.painter &&
        result == other.result

    /**
     * The painter cannot be null here, so no null check is needed. For example, painter hash 3 and
     * result hash 4 give 3*31+4 = 97.
     */
    override fun hashCode(): Int {
        val painterHash = painter.hashCode() * 31
        return result.hashCode() + painterHash
    }

    override fun toString() = "Success(painter=$painter, result=$result)"
}
