package app.alerts.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Rows the app's lazy lists share. */
object ComposeLazyHelper {
    /** Ends a list with a footer: room below the last row, so it does not sit on the screen's bottom edge. */
    @JvmStatic
    fun appendFooter(scope: LazyListScope) {
        scope.item(contentType = "footer") {
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}
