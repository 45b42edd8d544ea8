package functions

/** A no-argument callback (Kotlin's Function0), as the callers of this package name it. */
typealias ComposeNodeFactory = () -> Any?
