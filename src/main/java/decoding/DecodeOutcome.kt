package decoding

/** The decoded drawable and whether it was sampled (coil's DecodeResult). */
public typealias DecodeOutcome = coil.decode.DecodeResult
