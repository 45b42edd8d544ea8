package iconsource

/**
 * What the icon worker is built over (IconModuleWorkerOfLambda): the icon manager
 * (app.icons.IconManager), which the worker casts it back to.
 */
interface IconManagerSource
