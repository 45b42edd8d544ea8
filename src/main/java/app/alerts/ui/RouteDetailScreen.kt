/*
 * Draws a route header: a back button, the route card centred in the remaining width, and an
 * optional description row below, with fixed spacing above and below. The back button reports its
 * measured width into remembered state, and a spacer of that width on the far side balances it.
 * The object also holds inflate, a standalone helper that decompresses raw DEFLATE bytes.
 */
package app.alerts.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import co.zenbevo.android.lib.transit_api.model.TransitRouteModel
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.zip.Inflater
import java.util.zip.InflaterInputStream
import app.compose.ui.ExtraLargeIconSize
import app.theme3.AppThemeLocals.LocalColors as LocalAppColors
import app.theme3.LocalTicketlessType as LocalAppTypography

object RouteDetailScreen {
    @Composable
    fun RouteDetailContent(modifier: Modifier = Modifier, route: TransitRouteModel, onBack: () -> Unit) {
        Column(modifier) {
            // Starts at 0.dp, so the first frame has no balancing spacer; onSizeChanged then sets
            // the width and the row recomposes.
            val backButtonWidth = remember { mutableStateOf(0.dp) }
            // Needed to turn the button's pixel width into dp.
            val density = LocalDensity.current
            Spacer(modifier = Modifier.height(8.dp))
            Row(
                modifier = Modifier.padding(horizontal = 16.dp).heightIn(min = 60.dp).shadedBackground(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                IconButton(
                    onClick = onBack,
                    // The measured width is mirrored on the right so the route label stays centred.
                    modifier = Modifier.onSizeChanged { size -> backButtonWidth.value = with(density) { size.width.toDp() } }
                ) {
                    Icon(Icons.Filled.ArrowBack, contentDescription = null)
                }
                // The two weighted spacers share the free space equally. Because the fixed spacer
                // matches the button's width, the card ends up at the row's centre: a 48 dp button
                // gets a 48 dp spacer on the right.
                Spacer(modifier = Modifier.weight(1f))
                TransitRouteCard(Modifier, route, ExtraLargeIconSize.INSTANCE, null)
                Spacer(modifier = Modifier.weight(1f))
                Spacer(modifier = Modifier.width(backButtonWidth.value))
            }
            // Null, empty or whitespace-only descriptions skip the second row entirely.
            val routeDesc = route.routeDescription?.takeIf { it.isNotBlank() }
            if (routeDesc != null) {
                Row(
                    modifier = Modifier.fillMaxWidth().padding(start = 16.dp, top = 10.dp, end = 16.dp).heightIn(min = 60.dp).shadedBackground(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(text = routeDesc, modifier = Modifier.padding(horizontal = 16.dp), color = LocalAppColors.current.onTertiaryVariant, style = LocalAppTypography.current.label)
                }
            }
            Spacer(modifier = Modifier.height(16.dp))
        }
    }

    @Throws(IOException::class)
    fun inflate(data: ByteArray): ByteArray {
        // nowrap mode reads raw DEFLATE data without a zlib header or trailing checksum.
        val inflater = Inflater(true)
        val inflaterInputStream = InflaterInputStream(ByteArrayInputStream(data), inflater)
        try {
            val byteArrayOutputStream = ByteArrayOutputStream()
            val buffer = ByteArray(1024)
            while (true) {
                val read = inflaterInputStream.read(buffer)
                // read returns -1 at the end of the stream, and a 0 is also treated as the end, so
                // everything written so far is returned.
                if (read <= 0) {
                    return byteArrayOutputStream.toByteArray()
                }
                byteArrayOutputStream.write(buffer, 0, read)
            }
        } finally {
            // Closing the stream does not free an Inflater that was passed in, so end() releases
            // its native memory. Both calls run even when read throws.
            inflaterInputStream.close()
            inflater.end()
        }
    }
}
