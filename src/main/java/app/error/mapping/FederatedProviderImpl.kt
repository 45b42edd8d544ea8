package app.error.mapping

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import app.auth.signin.FederatedProvider
import app.config3.ConfigLoader
import app.providers.ProviderConfigHolder
import app.ticketinfo.ProviderLambda
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import java.time.Clock
import travel.ticketless.app.R

/**
 * The Google sign-in provider: the sign-in settings and context its Google client is built from on
 * first use (ProviderLambda kind 3), and the clock its tokens are stamped with.
 */
class FederatedProviderImpl(
    progressContent: ConfigLoader,
    context: Context,
    val clock: Clock,
) : ProviderConfigHolder(context, progressContent), FederatedProvider {
    val providerFactory: Lazy<Any?> = lazy(ProviderLambda(3, this))

    val client: GoogleSignInClient
        get() = providerFactory.value as GoogleSignInClient

    /** The sign-in button's look (FederatedButtonView), each resolved against the button's context. */
    val backgroundColor: (Context) -> Int = { it.getColor(R.color.google) }
    val icon: (Context) -> Drawable? = { ContextCompat.getDrawable(it, R.drawable.ic_google) }
    val textColor: (Context) -> Int = { it.getColor(R.color.white) }
    val text: (Context) -> CharSequence = { it.getString(R.string.sign_in_google) }
}
