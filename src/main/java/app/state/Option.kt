package app.state

/** A value that may be absent: [Some] holds one. */
abstract class Option<out T>
