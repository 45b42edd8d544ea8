package co.zenbevo.android.lib.models_common.restrictions.detail

import android.os.Parcelable

/** The detail of one ticket or product restriction; each [RestrictionType] has its own model. */
interface RestrictionDetailModel : Parcelable
