package app.images

import androidx.compose.runtime.Composable
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter

/** Image painters for the Java composables (coil's own remember functions have mangled JVM names). */
object ImagePainters {
    /** A painter that loads [model] (what a row's icon function gives for the current context) through coil. */
    @JvmStatic
    @Composable
    fun rememberPainter(model: Any?): AsyncImagePainter = rememberAsyncImagePainter(model)
}
