/*
 * createDrawable turns one request into one drawable, the icon manager's downloaded icon for the
 * key or else the bundled fallback resource, then paints it into a new ARGB_8888 bitmap wrapped
 * for RemoteViews; nothing is kept between calls.
 */
package iconrequests

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.TypedValue
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import app.alerts.di.IconManager
import app.preferences.SettingsSource
import iconresults.TravelTokenListProgressContent

/** Draws requested icons into bitmaps, for views such as home-screen widgets that take no drawables. */
class RoutePlanner(private val iconManager: IconManager) : SettingsSource {

    fun createDrawable(request: IconRequest, context: Context): TravelTokenListProgressContent {
        val downloaded = request.iconKey?.let { iconManager.drawableFor(it)(context) }
        // mutate() keeps the tint below from reaching other users of the same drawable; a fallback
        // resource that resolves to null throws IllegalStateException.
        val drawable = (downloaded ?: checkNotNull(ContextCompat.getDrawable(context, request.fallbackRes))).mutate()
        // Downloaded icons carry their own colours; only the bundled fallback is tinted.
        if (downloaded == null && request.tint != null) DrawableCompat.setTint(drawable, request.tint)
        val fallbackSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, DEFAULT_SIZE_DP, context.resources.displayMetrics
        ).toInt()
        // A drawable with no intrinsic size (-1, as a plain colour has) takes the fallback size,
        // for example 32 dp on a density-3.0 screen gives 96 px.
        val width = drawable.intrinsicWidth.takeIf { it > 0 } ?: fallbackSize
        val height = drawable.intrinsicHeight.takeIf { it > 0 } ?: fallbackSize
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        drawable.setBounds(0, 0, width, height)
        drawable.draw(Canvas(bitmap))
        return TravelTokenListProgressContent(bitmap)
    }

    private companion object {
        const val DEFAULT_SIZE_DP = 32f
    }
}
