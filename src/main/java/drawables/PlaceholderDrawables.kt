package drawables

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import travel.ticketless.app.R

/** The plain block a banner slot shows while its ad loads. */
object PlaceholderDrawables {
    fun create(context: Context): Drawable = GradientDrawable().apply {
        setColor(context.getColor(R.color.colorElevatedSurface))
    }
}
