package icons

/** The icon service over the icons API (IconModuleSingleOfLambda1); the icon worker fetches through [api]. */
class IconService(val api: IconApi)
