package lanveno

/**
 * The journey planner's scoped repository in the main activity scope (app.di3.ModuleLambda);
 * nothing calls a member of it.
 */
class LanveNoRepository : deeplink.DeepLinkParser
