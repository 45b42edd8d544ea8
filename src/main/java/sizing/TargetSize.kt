package sizing

/** The size an image is decoded to (coil's Size; ORIGINAL keeps the source size). */
public typealias TargetSize = coil.size.Size
