package app.search.ui

import app.lanveno.JourneyTimeViewModel
import app.main.handlers.MainNavigator
import bundle.AnalyticsHost
import travel.ticketless.app.activities.BaseTicketlessFragment
import travel.ticketless.app.activities.main.MainActivity
import travel.ticketless.app.ui.views.InlineErrorView

// The getter and setter forms the search pages' handlers (SearchHistoryHandler, SearchResultsHandler, another
// version's, which nothing builds) call these members by.

internal fun BaseTicketlessFragment.getSession(): AnalyticsHost = session

internal fun MainNavigator.getMainNavController() = mainNavController

internal fun MainNavigator.getSecondaryNavController() = secondaryNavController

/** The journey planner's view model, the one the main navigator shares on this activity. */
internal fun MainActivity.getJourneyViewModel(): JourneyTimeViewModel = navigator.journeyViewModel

internal fun InlineErrorView.setErrorTitle(title: CharSequence?) { errorTitle = title }

internal fun InlineErrorView.setErrorMessage(message: CharSequence?) { errorMessage = message }

internal fun InlineErrorView.setButtonText(text: CharSequence?) { buttonText = text }
