package decoding

/** Metadata of an image read from an Android resource (coil's ResourceMetadata). */
public typealias ResourceMetadata = coil.decode.ResourceMetadata
