/*
 * Pairs a search item with its timestamp, serializable with kotlinx.serialization and parcelable
 * for passing between Android components.
 */
package co.zenbevo.android.lib.search_api.impl.model

import android.os.Parcelable
import java.time.ZonedDateTime
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import app.serial.ZonedDateTimeSerializer

@Serializable
@Parcelize
data class SearchHistoryItemModel(
	val item: SearchItemModel,
	@Serializable(with = ZonedDateTimeSerializer::class)
	val timestamp: ZonedDateTime
	) : Parcelable
