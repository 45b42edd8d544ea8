/*
 * Builds lazy-list item content that draws an empty full-width spacer sized by a top padding,
 * optionally with navigation-bar padding added.
 */
package app.compose.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/**
 * Like SpacerItem, but it also applies the navigation bar's padding before the top padding.
 */
fun ExtendedSpacerItem(paddingTop: Dp): @Composable LazyItemScope.() -> Unit = {
    Spacer(
        Modifier
            .fillMaxWidth()
            .navigationBarsPadding()
            .padding(top = paddingTop),
    )
}

/**
 * Spacer has no content, so its height is just paddingTop; use ExtendedSpacerItem when the
 * navigation-bar padding is also needed.
 */
fun SpacerItem(paddingTop: Dp): @Composable LazyItemScope.() -> Unit = {
    Spacer(
        Modifier
            .fillMaxWidth()
            .padding(top = paddingTop),
    )
}
