/*
 * Adjusts the owning screen's views each time its navigation destination changes. For the two
 * sign-in screens it shows or fades the rewards sign-up stub. For the purchase screen it passes
 * the destination id on. For the token fragment it sets the toolbar title and one menu item's
 * visibility by route. For the vault screen it sets the toolbar title. Every call casts owner
 * afresh, so the code and owner fixed at construction together decide both the branch taken and
 * the views touched.
 */
package app.auth2

import android.os.Bundle
import android.view.View

import androidx.navigation.NavController
import androidx.navigation.NavDestination

import app.util2.ViewUtils

import travel.ticketless.app.activities.purchase.PurchaseActivity
import travel.ticketless.app.activities.susi.common.SusiActivity
import travel.ticketless.app.activities.susi.forced.ForcedSusiActivity
import travel.ticketless.app.activities.pelmetor.PelmeTorFragment
import travel.ticketless.app.activities.vault.PaymentVaultActivity

/**
 * One listener class serves several screens, and code picks how owner is cast: 0 SusiActivity, 1
 * ForcedSusiActivity, 2 PurchaseActivity, 3 PelmeTorFragment, anything else
 * PaymentVaultActivity. An owner of the wrong type throws ClassCastException.
 */
class DestinationChangedListener(val code: Int, val owner: Any) :
    NavController.OnDestinationChangedListener {

    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        when (code) {
            0 -> {
                val destinationId = destination.id
                val activity = owner as SusiActivity
                // Destination 2131363059 fades the stub out. Every other destination sets its
                // image and shows it at once, with no fade.
                if (destinationId == 2131363059) {
                    ViewUtils.fadeOut(activity.binding.signUpWithRewardsStub, 0L, 1)
                }
                else {
                    activity.binding.signUpWithRewardsImage.setImageResource(2131231031)
                    activity.binding.signUpWithRewardsStub.visibility = View.VISIBLE
                }
            }

            1 -> {
                val destinationId = destination.id
                val activity = owner as ForcedSusiActivity
                // Only the four listed ids change the stub, and any other destination leaves it as
                // it was.
                when (destinationId) {
                    2131363473,
                    2131362315 -> {
                        ViewUtils.fadeOut(activity.binding.signUpWithRewardsStub, 0L, 1)
                    }

                    2131363059,
                    2131362188 -> {
                        // The image is set first, so the 200 ms fade-in already shows it.
                        activity.binding.signUpWithRewardsImage.setImageResource(2131231031)
                        ViewUtils.fadeIn(activity.binding.signUpWithRewardsStub, 200L)
                    }
                }
            }

            2 -> {
                // The purchase screen decides what each id means, so this branch only passes the
                // id on.
                val destinationId = destination.id
                (owner as PurchaseActivity).updateForDestination(destinationId)
            }

            3 -> {
                val fragment = owner as PelmeTorFragment
                // This branch matches on destination.route rather than r0. Any other route clears the
                // toolbar title.
                fragment.binding.toolbar.title = when (destination.route) {
                    "travelTokenList" -> {
                        fragment.requireContext().getString(2132017679)
                    }

                    "travelTokenTypeList" -> {
                        fragment.requireContext().getString(2132017668)
                    }

                    else -> null
                }

                // findItem returns null when the menu lacks the item, and then nothing changes.
                // The item is visible only on travelTokenList, so travelTokenTypeList and any
                // other route hide it.
                fragment.binding.toolbar.menu.findItem(2131361879)?.also {
                    it.isVisible = destination.route == "travelTokenList"
                }
            }

            else -> {
                val activity = owner as PaymentVaultActivity
                val toolbar = activity.binding.toolbar
                toolbar.setTitle(
                    when (destination.id) {
                        // Only these two destination ids get their own titles.
                        2131362861 -> 2132017407
                        2131362853 -> 2132017312
                        else -> 0
                    }
                )
            }
        }
    }
}
