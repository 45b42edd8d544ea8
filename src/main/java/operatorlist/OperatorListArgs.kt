/*
 * Navigation arguments for the operator list, read from a Bundle. Both keys must be present,
 * though either value may be null.
 */
package operatorlist

import android.os.Bundle
import androidx.navigation.NavArgs

data class OperatorListArgs(val couponCode: String?, val smartcardId: String?) : NavArgs {

    override fun toString(): String = "OperatorListFragmentArgs(couponCode=$couponCode, smartcardId=$smartcardId)"

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): OperatorListArgs {
            bundle.classLoader = OperatorListArgs::class.java.classLoader
            val couponCode: String?
            if (bundle.containsKey("couponCode")) {
                couponCode = bundle.getString("couponCode")
            } else {
                throw IllegalArgumentException("Required argument \"couponCode\" is missing and does not have an android:defaultValue")
            }
            val smartcardId: String?
            if (bundle.containsKey("smartcardId")) {
                smartcardId = bundle.getString("smartcardId")
            } else {
                throw IllegalArgumentException("Required argument \"smartcardId\" is missing and does not have an android:defaultValue")
            }
            return OperatorListArgs(couponCode, smartcardId)
        }
    }
}
