/*
 * Renders a custom location as Markdown text with an optional image placed above or below it,
 * chosen by the location's isImageOnTop flag. The location comes from LiveData observed as Compose
 * state, so every new value recomposes the whole column. The column scrolls vertically and passes
 * nested scroll to the hosting View hierarchy, letting a scrolling parent view react to it. Link
 * taps in the text go to the coordinator, and the image helper draws the picture at a fixed 16:9
 * ratio with rounded corners.
 */
package travel.ticketless.app.activities.main.travel.map.infoPanel.customLocation.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import dev.jeziellago.compose.markdowntext.MarkdownText
import location.LocationAware
import infopanel.VehicleDetailsStore
import app.theme3.AppThemeLocals.LocalColors as LocalTicketlessColors
import app.theme3.AppThemeLocals.LocalTypography as LocalTicketlessType
import coil.compose.rememberImagePainter

@Composable
internal fun CustomLocationContentView(
    viewModel: LocationAware,
    coordinator: VehicleDetailsStore,
) {
    // Null until the LiveData holds a value; every field below then falls back to an empty string
    // or no image.
    val location by viewModel.customLocationContent.observeAsState()
    // The nested-scroll interop connection sits before verticalScroll, so the scroll deltas from
    // this column also reach the enclosing View-based scrolling parent.
    Column(
        Modifier
            .nestedScroll(rememberNestedScrollInteropConnection())
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // Image placed above the text
        location?.imageUrl?.takeIf { location?.isImageOnTop == true }?.let { imageUrl ->
            CustomLocationImage(location?.title.orEmpty(), imageUrl)
            // The spacer is added only with the image, so text with no image has no extra gap
            // above it.
            Spacer(Modifier.height(16.dp))
        }

        // Empty Markdown is rendered when there is no location, which keeps the layout stable
        // before the first value arrives.
        MarkdownText(
            markdown = location?.markdown.orEmpty(),
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            fontResource = 2131296263,
            style = LocalTicketlessType.current.typography.body.copy(
                color = colorResource(LocalTicketlessColors.current.primary.color)
            ),
            onLinkClicked = remember(coordinator) { coordinator::onCustomLocationContentUrlClicked },
        )

        // Image placed below the text
        location?.imageUrl?.takeIf { location?.isImageOnTop == false }?.let { imageUrl ->
            Spacer(Modifier.height(16.dp))
            CustomLocationImage(location?.title.orEmpty(), imageUrl)
        }
    }
}

@Composable
private fun CustomLocationImage(
    contentDescription: String,
    url: String,
) {
    // The width fills the column and the height follows the 16:9 ratio; at 328 dp wide the image
    // is 184.5 dp tall. FillBounds stretches the picture to that box whatever its own proportions
    // are.
    Image(
        painter = rememberImagePainter(url),
        contentDescription = contentDescription,
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(16f / 9f)
            .clip(RoundedCornerShape(8.dp)),
        contentScale = ContentScale.FillBounds
    )
}
