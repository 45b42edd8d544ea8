package encoder

/** One video recording profile; only its frame size is read here. */
class VideoProfile(val width: Int, val height: Int)
