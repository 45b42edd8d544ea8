package di

import app.viewmodel2.AppConfig
import graph.AppObjectGraph
import travel.ticketless.app.client.TicketlessApplication

/**
 * What the application holds beside Koin: its configuration and the graph the start-up code reads
 * (an [graph.AppGraph] and a [graph.SourcesGraph]).
 */
class AppComponent(private val application: TicketlessApplication) {
    val config: AppConfig get() = application.configProvider.appConfig

    val graph: Any by lazy { AppObjectGraph(application) }

    fun appConfig(): AppConfig = config
}
