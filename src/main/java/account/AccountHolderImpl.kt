package account

import android.content.Context
import app.delegate.TypedDelegate
import app.dispatch.LambdaDispatcher
import app.settings.AppSettingsProvider
import app.shortcuts.AccountHolder
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.subjects.BehaviorSubject

/**
 * The account holder. [adFreeSubject] carries whether the user is ad-free; the application seeds it
 * at start from the settings of [graph] (an [graph.AppGraph]).
 */
class AccountHolderImpl(override val context: Context, override val accountApi: AccountProvider, val graph: Any, override val configSource: AppSettingsProvider) : AccountHolder {
    val adFreeSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()

    // The launcher shortcuts follow the flag (TypedDelegate kind 21 maps it, with the account, to
    // shortcut actions) and LambdaDispatcher kind 5 applies each action.
    init {
        adFreeSubject.switchMap(TypedDelegate(21, this) as Function<Boolean, Observable<Any>>).subscribe { LambdaDispatcher(5, this).invoke(it) }
    }
}
