package visualvalidation

/** A source of the visual validation algorithm: the zenbevo visual validation module binds its provider as one. */
typealias VisualValidationSource = co.zenbevo.android.lib.visual_validation.zenbevo.impl.ZenbeVoAlgorithmProvider
