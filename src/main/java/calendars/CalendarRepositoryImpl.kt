package calendars

import calendardata.CalendarDataSource

/** The route calendars, read through [dataSource]. */
class CalendarRepositoryImpl(val dataSource: CalendarDataSource)
