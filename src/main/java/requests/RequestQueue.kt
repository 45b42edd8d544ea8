package requests

import java.util.ArrayDeque

/** Requests run one at a time in arrival order; [state] is 0 while none is running. */
class RequestQueue {
    val pending = ArrayDeque<QueuedRequest>()
    var state = 0
}
