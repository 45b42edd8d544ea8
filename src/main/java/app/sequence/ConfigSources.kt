package app.sequence

/** A lazily computed sequence of values, as the sequences of this package produce and read them. */
typealias ConfigSources = Sequence<Any?>
