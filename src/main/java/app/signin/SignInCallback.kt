/*
 * Turns a finished Google sign-in task into one SignInResult and passes it to the callback. An
 * account with an ID token becomes a SignInSuccess that carries a TokenModel and the configured
 * Google client id and secret. Each ApiException is sorted by status code into an error, a
 * cancelled or an in-progress result. A private logger tags each message with the provider's class
 * and a caller frame read from the current stack.
 */
package app.signin

import app.auth.signin.SignInCancelled
import app.auth.signin.SignInError
import app.auth.signin.SignInInProgress
import app.auth.signin.SignInResult
import app.auth.signin.SignInSuccess
import app.error.mapping.FederatedProviderImpl
import app.logging.LogMessage
import app.logging.Logger2
import app.util2.ClockAndCurveUtils
import app.alerts.ui.ClassUtils
import co.zenbevo.android.lib.auth_api.TokenModel
import co.zenbevo.android.lib.logging.LogLevel
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import java.util.Date

/**
 * Maps a finished Google sign-in task to a SignInResult and hands it to callback.
 */
class SignInCallback(private val callback: (SignInResult) -> Unit, private val provider: FederatedProviderImpl) :
    OnCompleteListener<GoogleSignInAccount> {

    override fun onComplete(task: Task<GoogleSignInAccount>) {
        val signInState: SignInResult = try {
            // getResult rethrows a failed task's ApiException, and the catch below maps it; other
            // failure types are not caught here and propagate out of onComplete without reaching
            // the callback.
            val account = task.getResult(ApiException::class.java)
            val googleToken = if (account == null) null else account.idToken
            // A missing account and a missing ID token both yield an error with no cause attached.
            if (account == null || googleToken == null) {
                SignInError(provider, null)
            } else {
                // The token is stamped with the provider clock's current time. The remaining
                // string fields stay empty.
                val token = TokenModel(googleToken, ClockAndCurveUtils.now(provider.clock), "", "Google", "", "")
                // The client id and secret come from the provider's dependencies and travel with
                // the token in the success result.
                val authSettings = provider.dependencies.googleAuthConfig
                SignInSuccess(provider, token, authSettings.authGoogleClientId, authSettings.authGoogleClientSecret)
            }
        } catch (e: ApiException) {
            val code = e.statusCode
            when (code) {
                // Only this code keeps the exception as the error's cause; codes not listed here
                // are logged at WARNING and yield an error with a null cause.
                12500 -> {
                    log(LogLevel.INFO) {
                        "Google login attempt didn't succeed with the current account -> code = $code, message = ${e.message}"
                    }
                    SignInError(provider, e)
                }
                12501 -> {
                    log(LogLevel.INFO) { "Google login cancelled (code = $code)" }
                    SignInCancelled(provider)
                }
                12502 -> {
                    log(LogLevel.INFO) {
                        "Google login process is currently in progress and the current one cannot continue (code = $code)"
                    }
                    SignInInProgress(provider)
                }
                else -> {
                    log(LogLevel.WARNING) { "Google login failed -> code = $code, message = ${e.message}" }
                    SignInError(provider, null)
                }
            }
        }
        // Reached on success, on a missing token and on every caught status code, so each of these
        // paths reports exactly one result.
        callback(signInState)
    }

    // Records the caller's method and line taken from the current stack.
    private inline fun log(level: LogLevel, message: () -> String) {
        val source = ClassUtils.classOf(provider)
        if (Logger2.isLoggable(level)) {
            // Frame 4 is taken as the caller; a trace of four or fewer frames uses its last frame,
            // for example index 2 of 3, and an empty trace logs "n/a" and -1.
            val stackTrace = Throwable().stackTrace
            val element = when {
                stackTrace.isEmpty() -> null
                stackTrace.size <= 4 -> stackTrace[stackTrace.size - 1]
                else -> stackTrace[4]
            }
            // The lambda runs only after isLoggable passes, so a disabled level never builds the
            // message string.
            val text = message()
            Logger2.log(
                LogMessage(
                    text,
                    level,
                    Date(),
                    Thread.currentThread().id,
                    Thread.currentThread().name,
                    null,
                    null,
                    source,
                    element?.methodName ?: "n/a",
                    element?.lineNumber ?: -1,
                ),
            )
        }
    }
}
