package encoding

/** A camera video encoder. */
typealias EncoderHandle = androidx.camera.video.internal.encoder.Encoder
