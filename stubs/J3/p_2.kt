// WorkManager's successful work result under the minified name that app/passenger/PassengerEventLogger.kt
// imports (the result its Supplier gives once a passenger event is sent).
package J3

typealias p_2 = androidx.work.ListenableWorker.Result.Success
