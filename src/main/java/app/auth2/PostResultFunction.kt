/*
 * Posts each result or error to one of GoogleSignInViewModel's streams, chosen by index: 0 to 2
 * update loadingState, 3 updates passwordResetEvents, and 4 and above update navigationEvents.
 * Each branch casts its argument to the type that branch expects and returns Unit.
 */
package app.auth2

import co.zenbevo.android.lib.networking.error.hasErrorCode
import kotlin.Unit
import co.zenbevo.android.lib.account_api.PasswordStrength
import model.LoadResult
import app.result.Outcome

class PostResultFunction(val viewModel: GoogleSignInViewModel, val index: Int) : Function1<Any?, Any?> {
  override fun invoke(p1: Any?): Any? = when (index) {
    0 -> {
      val r = p1 as Outcome<*>
      viewModel.loadingState.postValue(PasswordStrengthChecked(r.value() as PasswordStrength?))
      Unit
    }
    1 -> {
      val e = p1 as Throwable
      // A PasswordFormatInvalid error returns the screen to StartState instead of showing
      // ErrorState.
      if (hasErrorCode("PasswordFormatInvalid", e)) {
        viewModel.loadingState.postValue(StartState.INSTANCE)
      } else {
        viewModel.loadingState.postValue(ErrorState(e))
      }
      Unit
    }
    2 -> {
      val result = p1 as LoadResult
      viewModel.loadingState.postValue(CompleteState(result.name))
      Unit
    }
    3 -> {
      val e = p1 as Throwable
      viewModel.passwordResetEvents.postValue(FailureState(e))
      Unit
    }
    4 -> {
      val e = p1 as Throwable
      viewModel.navigationEvents.postValue(FailureEvent(e))
      Unit
    }
    else -> {
      // Every index other than 0 to 4 lands here, including negative ones.
      val state = p1 as LoadResult
      val emailVerified = state.verified
      viewModel.navigationEvents.postValue(CompleteResult(emailVerified))
      Unit
    }
  }
}
