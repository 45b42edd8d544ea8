package components

/** Marks the application as the holder of the app component. */
interface AppComponentProvider
