package account

import android.content.Context
import app.settings.AppSettingsProvider
import app.shortcuts.AccountHolder
import io.reactivex.rxjava3.subjects.BehaviorSubject

/**
 * The account holder. [adFreeSubject] carries whether the user is ad-free; the application seeds it
 * at start from the settings of [graph] (an [graph.AppGraph]).
 */
class AccountHolderImpl(override val context: Context, override val accountApi: AccountProvider, val graph: Any, override val configSource: AppSettingsProvider) : AccountHolder {
    val adFreeSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()
}
