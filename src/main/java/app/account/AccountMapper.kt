/*
 * Converts account values according to kind. Kind 0 maps a LoadResult to a worker Result. Kind 2
 * maps a LoadResult to its access flag. Kind 3 unwraps an Optional LoadResult. Every other kind, 1
 * and 4 included, maps a password strength response. The two-argument apply ignores kind and
 * combines app state with a token write error flag.
 */
package app.account

import appstate.AppState.ResumeEvent as ActiveState
import appstate.AppState
import app.auth2.PasswordStrengthChecked
import androidx.work.ListenableWorker
import co.zenbevo.android.lib.account_api.PasswordStrength
import co.zenbevo.android.lib.account_api.model.ext.PasswordStrengthResponseModelExt
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Function
import java.util.Optional

class AccountMapper(val kind: Int) : BiFunction<Any, Any, Boolean>, Function<Any, Any> {

    /**
     * The repository argument is not kept. Kind 4 falls into the password strength branch of
     * apply.
     */
    constructor(repository: UserInfoRepository) : this(4)

    override fun apply(o: Any): Any {
        return when (kind) {
            0 -> {
                val result = o as LoadResult
                // LOADING gives failure and RETRY gives retry. Every other result counts as
                // success.
                if (result == LoadResult.LOADING) ListenableWorker.Result.failure()
                else if (result == LoadResult.RETRY) ListenableWorker.Result.retry() else
                    ListenableWorker.Result.success()
            }
            2 -> (o as LoadResult).hasAccess()
            // An empty Optional, or one holding null, becomes LOADING, so downstream never sees
            // null.
            3 -> (o as Optional<*>).orElse(null) as LoadResult?
                ?: LoadResult.LOADING
            else -> {
                // Only the three known strength strings are accepted. Any other string, such as
                // "Weak", throws IllegalArgumentException.
                when ((o as PasswordStrengthResponseModelExt).strength) {
                    "Good" -> PasswordStrengthChecked(PasswordStrength.Good)
                    "Acceptable" -> PasswordStrengthChecked(PasswordStrength.Acceptable)
                    "Unacceptable" -> PasswordStrengthChecked(PasswordStrength.Unacceptable)
                    else -> throw IllegalArgumentException()
                }
            }
        }
    }

    /**
     * This is true only when the state equals ResumeEvent and the flag is true. For example,
     * ResumeEvent with false gives false.
     */
    override fun apply(appState: Any, hasTokensWriteError: Any): Boolean {
        val state = appState as AppState
        val flag = hasTokensWriteError as Boolean
        return state == ActiveState
                && flag
    }

    companion object {
        @JvmField
        val RESULT_MAPPER = AccountMapper(0)

        @JvmField
        val PASSWORD_STRENGTH = AccountMapper(1)

        @JvmField
        val ACCESS_RESULT = AccountMapper(2)

        @JvmField
        val OPTIONAL_RESULT = AccountMapper(3)
    }
}
