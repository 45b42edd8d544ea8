package app.scheduling

/**
 * What the account view model asks for the app's advert services: [items] are the registered ad
 * services (each a ConsentManager); adverts show while one of them is enabled.
 */
interface SchedulerProvider {
    val items: List<*>
}
