// Stand-in for Firebase Messaging's topic subscription internals (TopicsSubscriber, TopicsStore,
// SharedPreferencesQueue and TopicOperation, package-private in the served firebase-messaging 24.1.0)
// that the merged subscribe continuation in app/gifting/RecipientErrorMapper.kt names. Only the
// members that code calls; nothing in the app creates a TopicSubscriber (Firebase hands its own
// subscriber to a continuation), so no subscription reaches the messaging server.
package topics

import com.google.android.gms.tasks.TaskCompletionSource
import java.util.ArrayDeque
import java.util.concurrent.Executor

/** One topic operation ("S" subscribes); serialized as operation!topic, as the queue stores it. */
class SubscribeRequest(operation: String, topic: String?) {
    val serialized: String = "$operation!$topic"
}

/** The queue of topic operations kept in shared preferences and written on its executor. */
interface TopicQueue {
    val separator: String
    val items: ArrayDeque<String>
    val executor: Executor
}

/** The stored topic operations not yet sent. */
interface TopicStore {
    val queue: TopicQueue

    fun nextOperation(): SubscribeRequest?
}

/** Sends the stored topic operations; callers wait on a task per serialized operation. */
interface TopicSubscriber {
    val store: TopicStore
    val pendingOperations: MutableMap<String, ArrayDeque<TaskCompletionSource<Void>>>
    val syncScheduled: Boolean

    fun scheduleSync(delaySeconds: Long)
}
