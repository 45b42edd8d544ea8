package app.di4

import androidx.compose.animation.AnimatedContentScope

/**
 * Receiver of a navigation destination's composable content.
 */
typealias ComposeScope = AnimatedContentScope
