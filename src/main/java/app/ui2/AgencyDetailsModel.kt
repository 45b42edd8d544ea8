package app.ui2

import android.view.LayoutInflater

/** What MonthDayAdapter's alert mode needs: the inflater for its rows and the alerts with the selection. */
class AgencyDetailsModel(@JvmField val inflater: LayoutInflater, @JvmField val billingResults: AlertList)
