package providers

/** One node of a provider chain; [parent] is the node it falls back to, null at the root. */
open class ProviderNode(val parent: ProviderNode?)
