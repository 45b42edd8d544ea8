/*
 * Shows a remote image over a flat placeholder until the image has loaded, and builds the painter
 * for it. A remembered flag, named loading but meaning loaded, is set by the painter's state
 * callback on Success. Until then a Spacer of the same width and 1.55 aspect ratio, filled with
 * the theme's secondary color, is stacked in the same Box. rememberImageRequest appends density
 * and display-mode query parameters to the model URL and loads it through Coil's shared image
 * loader. measureWithObserver exposes Compose's observeReads for nodes that are both Modifier.Node
 * and ObserverModifierNode.
 */
@file:JvmName("ImageWithLoading")

package app.alerts.ui

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.node.ObserverModifierNode
import androidx.compose.ui.node.observeReads
import app.util2.getAccessibilityModeLabel
import app.util2.getDensityLabel
import coil.Coil as ImageLoaders
import app.theme3.AppThemeLocals
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter

@Composable
internal fun ImageWithLoadingContent(
    src: String,
    modifier: Modifier,
    contentScale: ContentScale,
    contentDesc: String,
) {
    // It starts false, so the placeholder shows until the first successful load.
    val loading = remember { mutableStateOf(false) }

    Box(modifier = modifier) {
        // Remembered without keys, so the painter gets the same callback on every recomposition.
        // Only Success sets the flag, so loading, error and empty states all leave the placeholder
        // shown.
        val onState = remember {
            { state: AsyncImagePainter.State ->
                if (state is AsyncImagePainter.State.Success) loading.value = true
            }
        }
        Image(
            painter = rememberImageRequest(src, onState),
            contentDescription = contentDesc,
            modifier = Modifier.fillMaxWidth().aspectRatio(1.55f),
            contentScale = contentScale
        )
        // Placeholder until the image has loaded.
        if (!loading.value) {
            // Declared after the Image in the Box, so it is drawn on top of the Image at the same
            // size.
            Spacer(
                Modifier.fillMaxWidth().aspectRatio(1.55f)
                    .background(AppThemeLocals.LocalColors.current.material.secondary, RectangleShape)
            )
        }
    }
}

// Compose UI's own ObserverModifierNode.observeReads (its scope, owner and snapshot observer are internal to the library).
fun <T> T.measureWithObserver(block: () -> Unit) where T : Modifier.Node, T : ObserverModifierNode = observeReads(block)

@Composable
fun rememberImageRequest(
    model: String,
    onState: ((AsyncImagePainter.State) -> Unit)? = null,
    density: String? = null,
): AsyncImagePainter {
    // Coil.imageLoader returns the application-wide loader for this context.
    val imageLoader = ImageLoaders.imageLoader(LocalContext.current)
    val context: Context = LocalContext.current
    // Adds the screen's density and display mode to the request; only a new model rebuilds it.
    val uri = remember(model) {
        // Any query the model already has is kept, and the two parameters are appended to it. A
        // model without a query gains "?density=…&displaymode=…". Density uses the caller's value
        // when one is given and the context's label otherwise.
        Uri.parse(model).buildUpon()
            .appendQueryParameter("density", density ?: context.getDensityLabel())
            .appendQueryParameter("displaymode", context.getAccessibilityModeLabel())
            .build()
    }
    // Each painter state change is passed to onState; a null onState means no callback is made.
    return rememberAsyncImagePainter(model = uri, imageLoader = imageLoader, onState = onState)
}
