/*
 * Draws a full-width row that is one tap target for action: a themed leading icon, the text, and a
 * fixed 24dp trailing icon pushed to the right edge. The row has 8dp of space above and below it
 * and a SpacerComposable inset 16dp on each side at the bottom. Also adds a BufferedReader
 * extension that reads a whole character stream into one string.
 */
package app.util2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.alerts.ui.AppIcon
import app.alerts.ui.SpacerComposable
import app.icon.DrawableIcon
import app.theme3.AppThemeLocals
import java.io.BufferedReader

@Composable
fun IconTextButton(
    iconId: Int,
    description: String? = null,
    text: String,
    action: () -> Unit
) {
    // clickable sits on the Column, so taps on the vertical spacers and on the bottom
    // SpacerComposable also fire action.
    Column(
        modifier = Modifier.fillMaxWidth().padding(0.dp).clickable(onClick = action)
    ) {
        Spacer(Modifier.height(8.dp))
        Row(verticalAlignment = Alignment.CenterVertically) {
            Spacer(Modifier.width(16.dp))
            AppIcon(
                icon = DrawableIcon(iconId),
                contentDescription = null,
                color = AccountTextStyle.contentColor(AppThemeLocals.LocalColors.current.iconTint)
            )
            Spacer(Modifier.width(16.dp))
            Text(
                text = text,
                color = AccountTextStyle.resolveTextColor(AppThemeLocals.LocalColors.current.palette.text),
                style = AppThemeLocals.LocalTypography.current.body
            )
            // Weight 1 takes all width left over after the fixed items, which keeps the trailing
            // icon at the row end however long the text is.
            Spacer(Modifier.weight(1f))
            Icon(
                painter = painterResource(2131231027),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = AppThemeLocals.LocalColors.current.palette.icon
            )
            Spacer(Modifier.width(16.dp))
        }
        Spacer(Modifier.height(8.dp))
        SpacerComposable(Modifier.padding(start = 16.dp, end = 16.dp))
    }
}

/**
 * Reads in 8192-char chunks until read returns -1 at end of stream; the reader is left open for
 * the caller to close.
 */
fun BufferedReader.readAllText(): String {
  val sb = StringBuilder()
  val buffer = CharArray(8192)
  var bytesRead = read(buffer)
  while (bytesRead >= 0) {
    // appendRange takes an end index, so only the chars filled by this read are copied; e.g. a
    // 20000-char stream appends 8192, 8192, then 3616 before read returns -1.
    sb.appendRange(buffer, 0, bytesRead)
    bytesRead = read(buffer)
  }
  return sb.toString()
}
