/*
 * Parcelable Session implementation holding a mutable list of sessions with validity windows.
 */
package co.zenbevo.android.lib.utqr.models

import android.os.Parcelable
import co.zenbevo.android.lib.sessions_api.Session
import kotlinx.parcelize.Parcelize

@Parcelize
data class UtQrSessionListModel(val sessions: ArrayList<UtQrSessionModel>) : Session, Parcelable
