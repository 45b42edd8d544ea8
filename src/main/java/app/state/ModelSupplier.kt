/*
 * Defers one of two computations until get is called, chosen by kind. With kind 0, the input is a
 * function that builds Bindings from the scheduler context held in param. With any other kind, the
 * input and param are an account state and a profile update, merged into a new account.
 */
package app.state

import account.AccountState

import io.reactivex.rxjava3.functions.Supplier

import kotlin.jvm.functions.Function1

import profile.ProfileUpdate

class ModelSupplier(private val input: (Any?), private val kind: Int, val param: (Any?)) : Supplier<Any?> {
    override fun get(): Any? {
        return when (kind) {
            0 -> {
                val bindingsThunk: Function1<ObservableSchedulerContext<UiCommand>, Bindings<UiCommand, UiCommand>> =
                    input as Function1<ObservableSchedulerContext<UiCommand>, Bindings<UiCommand, UiCommand>>
                // The function runs only when get is called, so each call yields new Bindings.
                bindingsThunk.invoke(param as ObservableSchedulerContext<UiCommand>)
            }
            else -> {
                val accountState: AccountState =
                    input as AccountState
                val updateModel: ProfileUpdate =
                    param as ProfileUpdate
                // Same account, with the name, e-mail and opt-in taken from the update
                accountState.account.copy(
                    firstName = updateModel.firstName,
                    lastName = updateModel.lastName,
                    email = updateModel.email,
                    marketingOptIn = updateModel.marketingOptIn
                )
            }
        }
    }
}
