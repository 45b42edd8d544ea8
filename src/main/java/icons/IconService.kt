package icons

/** The icon service over the icons API (IconModuleSingleOfLambda1); nothing calls a member. */
class IconService(val api: IconApi)
