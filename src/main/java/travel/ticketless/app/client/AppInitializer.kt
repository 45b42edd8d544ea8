package travel.ticketless.app.client

import android.content.Context
import com.google.firebase.FirebaseApp

/** Start-up work that must run before the Firebase instances are read. */
object AppInitializer {
    fun initialize(context: Context) {
        // Returns the existing default app when the init provider has already made one.
        FirebaseApp.initializeApp(context)
    }
}
