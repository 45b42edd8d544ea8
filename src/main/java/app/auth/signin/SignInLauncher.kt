package app.auth.signin

import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.contract.ActivityResultContracts
import app.error.mapping.FederatedProviderImpl

class SignInLauncher(
    val provider: FederatedProviderImpl,
    caller: ActivityResultCaller,
    callback: (SignInResult) -> Unit
) {
    /**
     * Registering here, at construction, lets the launcher be created before its caller starts.
     */
    val launcher = caller.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ActivityResultHandler(this, 0, callback)
    )
}
