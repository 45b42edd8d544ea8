package navigation

import android.os.Bundle
import androidx.navigation.NavDirections

/** A navigation action and the arguments [toBundle] builds for its destination (NavController.navigate reads them). */
interface NavArgs2 : NavDirections {
    fun toBundle(): Bundle

    override val arguments: Bundle
        get() = toBundle()
}
