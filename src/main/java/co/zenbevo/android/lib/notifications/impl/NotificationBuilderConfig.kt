/*
 * Applies a NotificationModel to a NotificationCompat.Builder. It maps the channel's importance to
 * a priority and sets the title, the text, an expandable big-text style, the small icon and an
 * accent colour taken from the handler's context. It can also add a large icon rasterised from a
 * drawable. The builder is changed in place and returned, so an instance can serve directly as a
 * builder-customising lambda.
 */
package co.zenbevo.android.lib.notifications.impl

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import co.zenbevo.android.lib.notifications.R
import co.zenbevo.android.lib.notifications.impl.models.NotificationImportance
import co.zenbevo.android.lib.notifications.impl.models.NotificationLargeIcon
import co.zenbevo.android.lib.notifications.impl.models.NotificationModel

internal class NotificationBuilderConfig(
    private val model: NotificationModel,
    private val resourceHolder: DefaultNotificationHandler
) : (NotificationCompat.Builder) -> NotificationCompat.Builder {

    override fun invoke(builder: NotificationCompat.Builder): NotificationCompat.Builder = with(builder) {
        setPriority(
            when (model.channel?.importance ?: NotificationImportance.defaultImportance) {
                NotificationImportance.HIGH -> NotificationCompat.PRIORITY_HIGH
                NotificationImportance.DEFAULT -> NotificationCompat.PRIORITY_DEFAULT
                NotificationImportance.LOW -> NotificationCompat.PRIORITY_LOW
                NotificationImportance.MIN -> NotificationCompat.PRIORITY_MIN
            }
        )
        setContentTitle(model.title)
        setContentText(model.content)
        setSmallIcon(R.drawable.ut_ic_check_black_24dp)
        setColor(resourceHolder.context.getColor(R.color.georgeWashington))
        setStyle(NotificationCompat.BigTextStyle().bigText(model.content))

        model.largeIcon?.let { largeIcon ->
            when (largeIcon) {
                NotificationLargeIcon.FALLBACK -> {
                    val drawable = ContextCompat.getDrawable(resourceHolder.context, R.drawable.ut_ic_logo_small_white_24)
                    // The drawable is rendered at its intrinsic size into an ARGB_8888 bitmap. If
                    // getDrawable returns null, bitmap stays null and setLargeIcon receives null,
                    // so no large icon is shown.
                    val bitmap = drawable?.let { d ->
                        val bitmap = Bitmap.createBitmap(
                            d.intrinsicWidth, d.intrinsicHeight,
                            Bitmap.Config.ARGB_8888
                        )

                        bitmap?.let {
                            val canvas = Canvas(it)
                            // A drawable's bounds start empty, so without setBounds nothing would
                            // be drawn. Matching the canvas size makes the drawable fill the
                            // bitmap.
                            d.setBounds(0, 0, canvas.width, canvas.height)
                            d.draw(canvas)

                            bitmap
                        }
                    }

                    setLargeIcon(bitmap)
                }
            }
        }

        // Auto-cancel removes the notification once the user taps it.
        setAutoCancel(true)

        this
    }

}
