package app.compose.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import p0.h
import p0.j

/**
 * Like SpacerItem, but it also applies h before the top padding.
 */
fun ExtendedSpacerItem(paddingTop: Dp): @Composable LazyItemScope.() -> Unit = {
    Spacer(
        Modifier
            .j()
            .h()
            .padding(top = paddingTop),
    )
}

/**
 * Returns content for a lazy-list item. The caller chooses the top padding as Dp.
 */
fun SpacerItem(paddingTop: Dp): @Composable LazyItemScope.() -> Unit = {
    Spacer(
        Modifier
            .j()
            .padding(top = paddingTop),
    )
}
