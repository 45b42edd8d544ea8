package viewbinding

import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton

/**
 * The views of the invite-operator card, bound by hand in InviteOperatorView; variant says which
 * of the card's layouts they came from.
 */
class InviteOperatorViewBinding(
    private val root: View,
    val actionButton: MaterialButton,
    val detailText: TextView,
    val titleText: TextView,
    val variant: Int,
) : ViewBinding {
    override fun getRoot(): View = root
}
