package app.operators.ui

import operatorlist.ErrorButtonIntent

/** Tag of an error-view button set up to open the app's settings (OperatorListConsumer opens them). */
object AgencyUnavailable : ErrorButtonIntent
