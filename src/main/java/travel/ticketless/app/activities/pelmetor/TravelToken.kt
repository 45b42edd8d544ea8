/*
 * Declares the token list's travel token model as a sealed hierarchy with two Parcelable variants,
 * Contactless and Smartcard. Both share an id, an optional user name, a default name and a
 * description. Each variant writes its fields to a Parcel in declaration order and exposes a
 * static CREATOR that rebuilds it. The writer and its creator must agree on field order and count.
 */
package travel.ticketless.app.activities.pelmetor

import android.os.Parcel
import android.os.Parcelable

interface PelmeTorContract {

    interface TokenList {

        interface Model {

            /**
             * Because the class is sealed, a when over TravelToken covers Contactless and
             * Smartcard without needing an else branch.
             */
            sealed class TravelToken : Parcelable {

                abstract val travelTokenId: String
                abstract val name: String?
                abstract val defaultName: String
                abstract val description: String

                data class Contactless(
                    override val travelTokenId: String,
                    override val name: String?,
                    override val defaultName: String,
                    override val description: String,
                    val iconKey: String?
                ) : TravelToken() {

                    /**
                     * This field order is the parcel format: the creator must read the same five
                     * strings in the same order, or the fields shift into each other.
                     */
                    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
                        writeString(travelTokenId)
                        writeString(name)
                        writeString(defaultName)
                        writeString(description)
                        writeString(iconKey)
                    }

                    override fun describeContents(): Int = 0

                    companion object {

                        @JvmField
                        val CREATOR: Parcelable.Creator<Contactless> = ContactlessTokenCreator()
                    }
                }

                data class Smartcard(
                    override val travelTokenId: String,
                    override val name: String?,
                    override val defaultName: String,
                    override val description: String,
                    val iconKey: String?,
                    val smartcardId: String?
                ) : TravelToken() {

                    //@formatter:off
                    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
                        writeString(travelTokenId)
                        writeString(name)
                        writeString(defaultName)
                        writeString(description)
                        writeString(iconKey)
                        // smartcardId is written last, so a Smartcard parcel holds one more string
                        // than a Contactless one.
                        writeString(smartcardId)
                    }
                    //@formatter:on

                    override fun describeContents(): Int = 0

                    companion object {

                        @JvmField
                        val CREATOR: Parcelable.Creator<Smartcard> = SmartcardTokenCreator()
                    }
                }
            }
        }
    }
}
