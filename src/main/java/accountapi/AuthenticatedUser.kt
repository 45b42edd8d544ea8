package accountapi

import co.zenbevo.android.lib.auth_api.TokenModel

/** A signed-in user together with a valid token for calls made on the user's behalf. */
data class AuthenticatedUser(val token: TokenModel, val account: UserInfoModel)
