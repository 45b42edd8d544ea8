package buildinfo

/**
 * One facet of the app's build configuration; [app.viewmodel2.AppConfig] implements it.
 */
interface AppBuildInfo
