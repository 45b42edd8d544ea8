package md

import android.content.Intent
import com.google.android.gms.tasks.TaskCompletionSource

/*
 * Stand-in for Firebase Messaging's WithinAppServiceConnection.BindRequest as the merged code in
 * app/callbacks4/CallbackAdapter (kind 4) names it (the served class is package-private): the intent sent to the
 * messaging service and the completion that is told once the service has handled it.
 */
class y_2(@JvmField val intent: Intent) {
    @JvmField
    val b = Completion()

    class Completion {
        @JvmField
        val source = TaskCompletionSource<Void?>()

        fun d(result: Void?) {
            source.trySetResult(result)
        }
    }
}
