package imaging

/** A request to load one image (coil's ImageRequest). */
public typealias ImageLoadRequest = coil.request.ImageRequest
