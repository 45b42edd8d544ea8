/*
 * Rebuilds the sign-in and create-account forms from a Parcel for Android's Parcelable machinery.
 * Code 0 selects the create-account form and any other code selects the sign-in form, both when
 * reading an instance and when making an array.
 */
package app.auth2

import android.os.Parcel
import android.os.Parcelable

import travel.ticketless.app.activities.susi.common.SusiContract

class FormCreator(val code: Int) : Parcelable.Creator<Any?> {
    override fun createFromParcel(parcel: Parcel): Any {
        when (code) {
            0 -> {
                // Reads five strings in constructor argument order, so the parcel must have been
                // written in that same order.
                return SusiContract.CreateAccount.Form(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            else -> {
                return SusiContract.SignIn.Form(
                    parcel.readString(),
                    parcel.readString()
                )
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> {
        return when (code) {
            0 -> {
                // The array's runtime element type is the form class, even though it is returned
                // as Array<Any?>.
                arrayOfNulls<SusiContract.CreateAccount.Form>(size) as Array<Any?>
            }

            else -> {
                arrayOfNulls<SusiContract.SignIn.Form>(size) as Array<Any?>
            }
        }
    }
}
