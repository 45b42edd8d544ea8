package icons

/** The icons API client the icon service is built over; it declares no calls. */
interface IconApi
