package app.compose.ui

/** A composable's restart lambda: invoked with the composer and the changed flags. */
interface ComposableFunction2 : Function2<Any?, Any?, Any?>
