package app.memory

import android.content.ComponentCallbacks2

/** The application's memory callbacks, as the application registers them. */
typealias TicketFeatureType = ComponentCallbacks2
