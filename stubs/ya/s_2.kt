// Stand-in for Play services' minified Preconditions (served as com.google.android.gms.common.internal.Preconditions,
// whose minified names the merged code in app/alerts/mapping/MeasurementTask.kt calls); each check is the served one.
package ya

import com.google.android.gms.common.internal.Preconditions

object s_2 {
    @JvmStatic
    fun b(expression: Boolean) = Preconditions.checkArgument(expression)

    @JvmStatic
    fun f(string: String?): String = Preconditions.checkNotEmpty(string)

    @JvmStatic
    fun j(string: String?): String = Preconditions.checkNotEmpty(string)

    @JvmStatic
    fun m(expression: Boolean) = Preconditions.checkState(expression)
}
