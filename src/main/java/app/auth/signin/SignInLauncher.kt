package app.auth.signin

import android.content.Intent
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.error.mapping.FederatedProviderImpl
import com.google.android.gms.auth.api.signin.GoogleSignInClient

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

    /** The provider's Google sign-in client. */
    val client: GoogleSignInClient
        get() = provider.client
}

/** Starts this client's sign-in screen through [launcher]; its result reaches the launcher's handler. */
fun GoogleSignInClient.signIn(launcher: ActivityResultLauncher<Intent>) = launcher.launch(signInIntent)
