package travel.ticketless.app.usecase.ticketingType

import android.content.Context
import app.settings.AppSettingsProvider
import app.ticketinfo.ProviderLambda
import app.util2.TicketlessPrefs
import app.viewmodel2.AppConfig
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import travel.ticketless.app.usecase.ticketingType.TicketingTypeUseCase.TicketingType

/**
 * Holds the ticketing type the user chose (saved in the app's preferences) and the types the
 * client offers.
 */
class TicketingTypeStore(
    val context: Context,
    val settingsProvider: AppSettingsProvider,
    val config: AppConfig,
) : TicketingTypeUseCase {
    /** The types the offered list is limited to; empty allows every type the client config lists. */
    val selection: Set<TicketingType> = emptySet()

    /** The chosen type; starts from the saved one, or Mobile when none is saved. */
    val selectedType: BehaviorSubject<TicketingType> = BehaviorSubject.createDefault(
        TicketlessPrefs.getPreferences(context).getString("SELECTED_TICKETING_TYPE", null)
            ?.let { key -> TicketingType.entries.firstOrNull { it.key == key } }
            ?: TicketingType.Mobile
    )

    /** The chosen type, again on each change. */
    val typeChanges: Observable<TicketingType> get() = selectedType.distinctUntilChanged()

    /** The types the client config offers that [selection] allows (see ProviderLambda 15). */
    @Suppress("UNCHECKED_CAST")
    val ticketTypes: StateFlow<List<TicketingType>> by lazy {
        MutableStateFlow(ProviderLambda(15, this).invoke() as List<TicketingType>)
    }

    override val repository: TicketingTypeStore get() = this

    override fun currentType(): TicketingType = selectedType.value ?: TicketingType.Mobile

    fun getTicketingType(): TicketingType = currentType()

    override fun observe(): Observable<TicketingType> = typeChanges

    fun observeTicketingType(): Observable<TicketingType> = typeChanges
}
