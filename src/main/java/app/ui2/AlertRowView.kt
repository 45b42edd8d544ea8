package app.ui2

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** One alert row (layout alerts_row_library): the alert's title, then its detail on the next line. */
class AlertRowView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    fun bind(alert: AlertState) {
        text = alert.detail?.let { "${alert.title}\n$it" } ?: alert.title
    }
}
