package resource

/** The state of a resource being loaded: loading (with the data so far), loaded, or failed. */
sealed class Resource

class Loading(val data: Any?) : Resource()

class Success(val data: Any?) : Resource()

class Failure(val error: Throwable) : Resource()
