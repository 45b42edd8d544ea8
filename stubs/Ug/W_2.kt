// kotlinx.coroutines' CoroutineDispatcher under the minified name that the merged code in
// app/alerts/mapping/MeasurementTask.kt imports (kind 7 resumes a continuation on it).
package Ug

typealias W_2 = kotlinx.coroutines.CoroutineDispatcher
