/*
 * Overlays a native MaterialProgressBar on Compose content. ProgressBar stacks the content and the
 * bar in a full-size Box, and ProgressBarView hosts the bar through AndroidViewBinding with
 * ProgressBarInflater as its factory. On each update, progress is pushed to the bar only when it
 * differs from the last value pushed. A lifecycle observer clears that remembered value on resume.
 * Visibility is shown or hidden by alpha, faded when system animations are on and set at once when
 * they are off.
 */
@file:JvmName("ProgressBarKt")

package travel.ticketless.app.ui.composable

import android.provider.Settings
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidViewBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner

/**
 * Draws [content] with a [ProgressBarView] on top of it.
 */
@Composable
fun ProgressBar(
    modifier: Modifier = Modifier,
    isVisible: Boolean,
    progress: Int = 0,
    content: @Composable BoxScope.() -> Unit,
) {
    Box(
        modifier = modifier.fillMaxSize()
    ) {
        content()

        // Declared after content, so it is drawn above it in the Box.
        ProgressBarView(isVisible = isVisible, progress = progress)
    }
}

@Composable
fun ProgressBarView(
    modifier: Modifier = Modifier,
    isVisible: Boolean,
    progress: Int = 0,
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current

    // Read once while this stays in composition; a scale of 0 means animations are turned off, and
    // later changes to the setting are not seen.
    val animatorScale = remember {
        Settings.Global.getFloat(context.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1f)
    }

    val progressRef = remember {
        mutableStateOf<Int?>(null)
    }

    // forget the last shown progress whenever the owner resumes
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                // With null stored, the next update sets progress on the bar again even if the
                // value is unchanged.
                progressRef.value = null
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    AndroidViewBinding(
        factory = ProgressBarInflater,
        modifier = modifier.fillMaxSize(),
        update = {
            if (progressRef.value != progress) {
                progressRef.value = progress
                secondProgressBar.progress = progress
            }
            val alpha = if (isVisible) 1f else 0f
            if (animatorScale > 0f) {
                // Only alpha changes, so a hidden bar still occupies its layout space.
                secondProgressBar.animate().alpha(alpha)
            } else {
                secondProgressBar.alpha = alpha
            }
        },
    )
}
