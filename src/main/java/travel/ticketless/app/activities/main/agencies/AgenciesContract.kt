package travel.ticketless.app.activities.main.agencies

interface AgenciesContract {
    interface Adapter {
        /** What was tapped on an operator row: its info or its tickets. */
        enum class ClickType {
            INFO,
            TICKETS,
        }
    }
}
