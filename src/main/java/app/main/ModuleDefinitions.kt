/*
 * Configures Koin bean definitions by appending extra bound types to secondaryTypes, so a
 * definition can also be resolved as those types. Every kind adds one type except 24, which adds
 * two. Each call builds a new list with +, which keeps earlier bindings but does not check for
 * duplicates, so applying the same instance twice lists a type twice.
 */
package app.main

import app.account.ui.AccountViewModelBase
import app.agencies.AgenciesViewModelBase
import agencies.AgencyAdapter
import agencies.AgencyOperatorsSource
import app.alerts.InboxActions
import tickets.TicketStore
import app.dispatch2.SegmentSelectionListener
import app.infopanel.ActivityNavigator
import app.infopanel.BaseMapViewModel
import app.infopanel.LocaleHolder
import feedbackprompt.BaseFeedbackPromptViewModel
import app.lanveno.ErrorMapper
import location.LocationAware
import app.map.layers.AppViewModel
import org.koin.core.definition.BeanDefinition
import app.core2.ProfileCallbacks
import reservations.ReservationsApi
import app.reservations2.ReservationsBase
import reservations.ReservationsAnalytics
import app.search.state.ListAdapter2
import search.SearchListAdapter
import search.SearchItemSource
import app.search.state.SearchViewModelBase
import stops.StopSelector
import stops.StopsStore
import walletcore.WalletModel
import app.tickets3.WalletTicketActions

// Adds the type a definition is additionally bound to, chosen by kind.
class ModuleDefinitions(private val kind: Int) : (BeanDefinition<*>) -> Unit {
    override fun invoke(definition: BeanDefinition<*>) {
        // Kinds 0 to 28 are listed explicitly; any other value, negatives included, falls through
        // to LocaleHolder rather than failing.
        when (kind) {
            // Reassignment is needed because + returns a new list; every branch follows this
            // pattern.
            0 -> definition.secondaryTypes = definition.secondaryTypes + TicketStore::class
            1 -> definition.secondaryTypes = definition.secondaryTypes + app.deeplink.UriHandler::class
            2 -> definition.secondaryTypes = definition.secondaryTypes + BaseFeedbackPromptViewModel::class
            3 -> definition.secondaryTypes = definition.secondaryTypes + AccountViewModelBase::class
            4 -> definition.secondaryTypes = definition.secondaryTypes + ReservationsBase::class
            5 -> definition.secondaryTypes = definition.secondaryTypes + ReservationsAnalytics::class
            // Binds to the abstract MainViewModelBase declared in this package, so consumers can
            // depend on that base type.
            6 -> definition.secondaryTypes = definition.secondaryTypes + MainViewModelBase::class
            7 -> definition.secondaryTypes = definition.secondaryTypes + AgenciesViewModelBase::class
            8 -> definition.secondaryTypes = definition.secondaryTypes + AgencyAdapter::class
            9 -> definition.secondaryTypes = definition.secondaryTypes + AgencyOperatorsSource::class
            10 -> definition.secondaryTypes = definition.secondaryTypes + SearchViewModelBase::class
            11 -> definition.secondaryTypes = definition.secondaryTypes + SearchItemSource::class
            12 -> definition.secondaryTypes = definition.secondaryTypes + SearchListAdapter::class
            13 -> definition.secondaryTypes = definition.secondaryTypes + InboxActions::class
            14 -> definition.secondaryTypes = definition.secondaryTypes + WalletModel::class
            15 -> definition.secondaryTypes = definition.secondaryTypes + MainActivityDependencies::class
            16 -> definition.secondaryTypes = definition.secondaryTypes + WalletTicketActions::class
            17 -> definition.secondaryTypes = definition.secondaryTypes + ListAdapter2::class
            // This BaseMapViewModel comes from map.state and is a different type from the
            // app.infopanel one bound by kind 20, so the two kinds are not interchangeable.
            18 -> definition.secondaryTypes = definition.secondaryTypes + map.state.BaseMapViewModel::class
            19 -> definition.secondaryTypes = definition.secondaryTypes + ErrorMapper::class
            20 -> definition.secondaryTypes = definition.secondaryTypes + BaseMapViewModel::class
            21 -> definition.secondaryTypes = definition.secondaryTypes + StopsStore::class
            22 -> definition.secondaryTypes = definition.secondaryTypes + StopSelector::class
            23 -> definition.secondaryTypes = definition.secondaryTypes + ReservationsApi::class
            // One instance becomes resolvable as both AccessCallbacks and ProfileCallbacks.
            24 -> {
                definition.secondaryTypes = definition.secondaryTypes + app.core.access.AccessCallbacks::class
                definition.secondaryTypes = definition.secondaryTypes + ProfileCallbacks::class
            }
            25 -> definition.secondaryTypes = definition.secondaryTypes + LocationAware::class
            // AppViewModel here is the imported app.map.layers type; kind 28 binds the separate
            // app.stops.AppViewModel.
            26 -> definition.secondaryTypes = definition.secondaryTypes + AppViewModel::class
            27 -> definition.secondaryTypes = definition.secondaryTypes + ActivityNavigator::class
            28 -> definition.secondaryTypes = definition.secondaryTypes + app.stops.AppViewModel::class
            else -> definition.secondaryTypes = definition.secondaryTypes + LocaleHolder::class
        }
    }
}
