package providers

/** A provider that hands every request on to [next] (app.handlers.ActionHandler kind 28). */
class ChainedProvider(val next: ProviderNode) : ProviderNode(next)
