package app.variants

import co.zenbevo.android.lib.models_common.restrictions.RestrictionModel

/** A ticket or product variant as its validity is described: by the restrictions it carries. */
interface NamedVariant {
    fun restrictionList(): List<RestrictionModel>
}
