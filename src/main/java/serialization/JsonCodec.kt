package serialization

/** The JSON format models are encoded and decoded with. */
typealias JsonCodec = kotlinx.serialization.json.Json
