/*
 * Maps an integer kind to a value derived from an OnboardingManager: a fixed preference key
 * string, a localized string read from the manager's context, or a Boolean from a preference
 * check. One instance stands for one kind, and invoke re-evaluates on each call, so the string and
 * Boolean cases reflect the current resources and preferences. Every case other than the fixed
 * strings casts the argument to OnboardingManager, so those kinds throw ClassCastException for any
 * other ScreenRoutes.
 */
package app.nav.destinations

import app.settings.reservationsWindow

/**
 * Resolves onboarding flag keys, texts and show conditions for an [OnboardingManager] receiver,
 * chosen by [kind].
 */
class OnboardingLabelProvider(
    val kind: Int
) : Function1<ScreenRoutes, Any> {
    override fun invoke(screen: ScreenRoutes): Any =
        when (kind) {
            13 -> "ticket_device_lock_warning"
            12 -> "ticket_camera"
            17 -> "ticket_location"
            16 -> "ticket_downloaded_active"
            14 -> "ticket_download_inbox"
            18 -> "ticketing_types"
            21 -> "tickets_tab_bottom_nav"
            24 -> "transit_panel"
            0 -> "occupancy"
            2 -> {
                with(screen as OnboardingManager) {
                    val window = session.reservationsWindow()
                    // The result reports whether the session's reservations window differs from
                    // the value stored last time, and the block then stores the current window, so
                    // each call both reads and updates state. With nothing stored the default is
                    // -1, so a window of 5 gives true and the next call with 5 gives false. A
                    // window of 0 always gives false but is still stored.
                    val changed = window != 0L && window != prefs.getLong("RESERVATIONS_WINDOW_KEY", -1L)
                    with(prefs.edit()) {
                        putLong("RESERVATIONS_WINDOW_KEY", session.reservationsWindow())
                        apply()
                    }
                    changed
                }
            }
            20 -> (screen as app.nav.destinations.OnboardingManager).context.getString(app.ui.R.string.hidden_key)
            26 -> (screen as app.nav.destinations.OnboardingManager).context.getString(app.ui.R.string.key_discount_available_title_formatted)
            27 -> (screen as app.nav.destinations.OnboardingManager).context.getString(2132018397)
            // Kinds 25 and 9 return the same Boolean from the same app preference check.
            25 -> app.util2.TicketlessPrefs.hasSingleVersion(app.util2.TicketlessPrefs.getPreferences((screen as app.nav.destinations.OnboardingManager).context))
            19 -> (screen as app.nav.destinations.OnboardingManager).context.getString(app.ui.R.string.key_hide_coach_used_key)
            9 -> app.util2.TicketlessPrefs.hasSingleVersion(app.util2.TicketlessPrefs.getPreferences((screen as app.nav.destinations.OnboardingManager).context))
            11 -> (screen as app.nav.destinations.OnboardingManager).context.getString(app.ui.R.string.key_ticketing_zone_accepted_title)
            10 -> (screen as app.nav.destinations.OnboardingManager).context.getString(app.ui.R.string.key_ticketing_source_accepted_title)
            5 -> "saved_trip"
            // The window is used both as the plural quantity and as the format argument, so a
            // window of 3 selects the plural form for 3 and formats it with 3. Only the quantity
            // goes through toInt, which truncates the Long.
            4 -> (screen as app.nav.destinations.OnboardingManager).context.getResources().getQuantityString(app.ui.R.plurals.reserved_seats_key, screen.session.reservationsWindow().toInt(), screen.session.reservationsWindow())
            1 -> "reservations_window"
            8 -> "search"
            3 -> (screen as app.nav.destinations.OnboardingManager).context.getString(app.ui.R.string.key_promoted_placements_title)
            6 -> (screen as app.nav.destinations.OnboardingManager).context.getString(app.ui.R.string.key_trip_updates_cold_start_title)
            7 -> (screen as app.nav.destinations.OnboardingManager).context.getString(app.ui.R.string.key_trip_updates_klvcommander_title)
            15 -> (screen as app.nav.destinations.OnboardingManager).context.getString(app.ui.R.string.key_validation_barcode_scanner_title)
            23 -> (screen as app.nav.destinations.OnboardingManager).context.getString(app.ui.R.string.key_version_upgrade_support_title)
            28 -> (screen as app.nav.destinations.OnboardingManager).context.getString(app.ui.R.string.banner_line_visit_title)
            22 -> (screen as app.nav.destinations.OnboardingManager).context.getString(app.ui.R.string.key_version_notice_title)
            else -> (screen as app.nav.destinations.OnboardingManager).context.getString(app.ui.R.string.key_can_back_to_shop_title).isNotEmpty()
        }
}
