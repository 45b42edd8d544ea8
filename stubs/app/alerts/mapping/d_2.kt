// Guava's ListenableFuture under the minified name that the merged code in MeasurementTask imports (kinds 0 and 1
// read a done future).
package app.alerts.mapping

typealias d_2 = com.google.common.util.concurrent.ListenableFuture<*>
