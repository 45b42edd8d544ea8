package app.insets

/** The insets the app's inset callbacks take: AndroidX's compat insets. */
typealias WindowInsets = androidx.core.view.WindowInsetsCompat
