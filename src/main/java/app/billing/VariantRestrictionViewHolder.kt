/*
 * Fills a restriction row in the variant details list. The title comes from the owner adapter's
 * formatter applied to the first restriction. The detail text is a validity description when that
 * single restriction is a validity, and otherwise a joined list of labels.
 */
package app.billing

import android.view.View

import androidx.recyclerview.widget.A0_2

import bindings.VariantRestrictionRowBinding

import co.zenbevo.android.lib.models_common.restrictions.RestrictionModel
import co.zenbevo.android.lib.models_common.restrictions.RestrictionType

import formatting.RestrictionFormatter
import transforms.RestrictionLabelMapper
import validityformat.ValidityText

class VariantRestrictionViewHolder(val detailsOwner: VariantDetailsAdapter, view: View) : A0_2(view), VariantDetailBinder {

    val binding: VariantRestrictionRowBinding = VariantRestrictionRowBinding.bind(view)

    override fun bind(variantDetail: VariantDetail) {
        val restrictions = (variantDetail as RestrictionsDetail).restrictions
        // first() throws NoSuchElementException on an empty list, so a RestrictionsDetail must
        // carry at least one restriction.
        val shortDescriptionRestriction = restrictions.first()

        binding.title.text = (detailsOwner.restrictionFormatter as RestrictionFormatter).format(shortDescriptionRestriction)

        // The type of the first restriction decides the text. A lone validity gets a full
        // description, while several restrictions or any other type are joined with the shared
        // separator, using label mapper 20 for validity and 21 otherwise.
        binding.details.text = when (shortDescriptionRestriction.type) {
            RestrictionType.Validity -> if (restrictions.size == 1) {
                val validity = restrictions.first() as RestrictionModel.Validity
                ValidityText.describe(validity, binding.details.context)
            } else {
                restrictions.joinToString(
                    separator = binding.details.context.getString(2132019297),
                    transform = RestrictionLabelMapper(20)
                )
            }
            else -> restrictions.joinToString(
                separator = binding.details.context.getString(2132019297),
                transform = RestrictionLabelMapper(21)
            )
        }
    }
}
