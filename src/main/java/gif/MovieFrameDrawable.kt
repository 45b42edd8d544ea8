package gif

/** Draws an animated GIF movie (coil's MovieDrawable). */
public typealias MovieFrameDrawable = coil.drawable.MovieDrawable
