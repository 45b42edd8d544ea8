package favourites.viewmodel

/**
 * A host (activity or parent fragment) that tells a child list whether to keep clear of the bottom
 * navigation.
 */
interface EdgeInsetsHost {
    val isBottomInsetEnabled: Boolean
}
