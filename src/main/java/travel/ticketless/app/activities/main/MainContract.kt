package travel.ticketless.app.activities.main

import travel.ticketless.app.R

/** The tabs of MainActivity's bottom navigation. */
interface MainContract {

    /**
     * Each tab's label, fragment and content description are app/di3/ModuleLambda cases (14-26);
     * NavigationItemLambdas.kt turns the case numbers into those lambdas.
     */
    enum class NavigationItem(
        val menuItemId: Int,
        val icon: Int,
        val titleCase: Int,
        val fragmentCase: Int,
        val contentDescriptionCase: Int? = null,
    ) {
        Travel(R.id.nav_item_travel, R.drawable.ic_nav_travel, 26, 25),
        Tickets(R.id.nav_item_tickets, R.drawable.ic_generic_ticket, 16, 15),
        Reservations(R.id.nav_item_reservations, R.drawable.ic_reservations, 14, 17, 18),
        Agency(R.id.nav_item_agency, R.drawable.ic_operator_logo_default, 22, 21),
        Account(R.id.nav_item_account, R.drawable.ic_nav_account, 19, 20),
        Agencies(R.id.nav_item_agencies, R.drawable.ic_operator_logo_default, 24, 23);

        companion object {
            fun forMenuItemId(id: Int): NavigationItem = entries.first { it.menuItemId == id }
        }
    }
}
