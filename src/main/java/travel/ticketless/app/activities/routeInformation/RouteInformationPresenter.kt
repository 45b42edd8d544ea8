package travel.ticketless.app.activities.routeInformation

import calendars.CalendarRepositoryImpl

/** The route information screen's presenter: it loads the route's calendars from [calendarRepository]. */
class RouteInformationPresenter(val calendarRepository: CalendarRepositoryImpl)
