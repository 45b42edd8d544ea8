/*
 * Converts a vehicle's position to a latitude/longitude LocationModel and wraps an image bitmap in
 * a painter.
 */
package app.util2

import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import co.zenbevo.android.lib.dvd.model.VehicleDisplayModel
import co.zenbevo.android.lib.location.LocationModel

fun VehicleDisplayModel.toLocationModel(): LocationModel {
    return LocationModel(position.latitude, position.longitude)
}

fun ImageBitmap.toPainter(filterQuality: FilterQuality): BitmapPainter {
    // Draws the whole bitmap from its top-left corner at its own size, using the given filter
    // quality.
    return BitmapPainter(this, IntOffset.Zero,
            IntSize(width, height), filterQuality)
}
