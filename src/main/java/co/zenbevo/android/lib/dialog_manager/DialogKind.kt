/*
 * Describes each kind of dialog the dialog manager can show as a Parcelable value, so a kind can
 * travel in fragment arguments and saved state. Every subclass carries a dialog id plus the modal
 * and auto-dismiss flags held by the sealed base. The dialog fragment reads isModal to decide
 * whether the user can cancel. Each subclass writes its own fields in a fixed order, and its
 * CREATOR must read them back in that same order. Optional values are written as a 1 or 0 marker,
 * followed by the value only when present, and booleans are written as 1 or 0 ints.
 */
package co.zenbevo.android.lib.dialog_manager

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.view.Gravity
import travel.ticketless.app.activities.main.travel.map.infoPanel.InfoPanelContract

/**
 * Holds the id used to tag content and find registered actions, and two flags that each subclass
 * overrides or fixes with its own values.
 */
sealed class DialogKind(
    val dialogId: String,
    open val isModal: Boolean,
    open val autoDismiss: Boolean
) : Parcelable {
    data class Error(
        val id: String,
        val message: CharSequence,
        val primaryAction: DialogAction,
        val secondaryAction: DialogAction? = null,
        override val isModal: Boolean = false,
        override val autoDismiss: Boolean = true
    ) : DialogKind(id, isModal, autoDismiss) {
        override fun describeContents() = 0

        /**
         * Writes the id, message, primary action, the optional secondary action behind its marker,
         * then both flags. For example, no secondary action with the default flags ends in 0, 0,
         * 1.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(id)
            TextUtils.writeToParcel(message, dest, flags)
            primaryAction.writeToParcel(dest, flags)
            secondaryAction?.also {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            } ?: dest.writeInt(0)
            dest.writeInt(if (isModal) 1 else 0)
            dest.writeInt(if (autoDismiss) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR = ErrorDialogKindCreator()
        }
    }

    /**
     * Modal exactly when there is no primary action, so a progress dialog with nothing to press
     * cannot be cancelled. It never auto-dismisses.
     */
    data class Progress(
        val id: String,
        val message: CharSequence,
        val primaryAction: DialogAction?
    ) : DialogKind(id, primaryAction == null, false) {
        override fun describeContents() = 0

        /**
         * Only the id, message and optional action are written, because both flags are derived
         * from these fields and need no entry of their own.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(id)
            TextUtils.writeToParcel(message, dest, flags)
            primaryAction?.also {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            } ?: dest.writeInt(0)
        }

        companion object {
            @JvmField
            val CREATOR = ProgressDialogKindCreator()
        }
    }

    /**
     * Always auto-dismisses, and only the modal flag is chosen by the caller.
     */
    data class Success(
        val id: String,
        val message: CharSequence,
        val primaryAction: DialogAction,
        override val isModal: Boolean
    ) : DialogKind(id, isModal, true) {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(id)
            TextUtils.writeToParcel(message, dest, flags)
            primaryAction.writeToParcel(dest, flags)
            // autoDismiss is not written because it is fixed to true.
            dest.writeInt(if (isModal) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR = SuccessDialogKindCreator()
        }
    }

    /**
     * The most general layout: an optional title and message, up to three actions, and a text
     * gravity that defaults to centred.
     */
    data class Generic(
        val id: String,
        val title: CharSequence?,
        val message: CharSequence?,
        val primaryAction: DialogAction,
        val secondaryAction: DialogAction? = null,
        val supplementaryAction: SupplementaryAction? = null,
        val textGravity: Int = Gravity.CENTER,
        override val isModal: Boolean = false,
        override val autoDismiss: Boolean = true,
    ) : DialogKind(id, isModal, autoDismiss) {
        override fun describeContents() = 0

        /**
         * The order is id, title, message, primary action, marked secondary action, marked
         * supplementary action, gravity, modal flag, then auto-dismiss flag. The title and message
         * may be null here.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(id)
            TextUtils.writeToParcel(title, dest, flags)
            TextUtils.writeToParcel(message, dest, flags)
            primaryAction.writeToParcel(dest, flags)
            secondaryAction?.also {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            } ?: dest.writeInt(0)

            supplementaryAction?.also {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            } ?: dest.writeInt(0)

            dest.writeInt(textGravity)
            dest.writeInt(if (isModal) 1 else 0)
            dest.writeInt(if (autoDismiss) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR = GenericDialogKindCreator()
        }
    }

    /**
     * A stop's routes to choose from (the info panel's stop activities), each under the label
     * [serviceLabels] holds for its name, if any. It is shown through the generic content; the
     * labels are written as a count and name/label pairs, then the routes.
     */
    data class TransitRouteSelection(
        val serviceLabels: Map<String, String>,
        val routes: List<InfoPanelContract.SelectableTransitRoute>,
    ) : DialogKind("dialog:transit_route_selection", false, true) {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The count comes first so a reader knows how many name/label pairs follow. The pairs
            // go out in the map's iteration order.
            dest.writeInt(serviceLabels.size)
            serviceLabels.forEach { (name, label) ->
                dest.writeString(name)
                dest.writeString(label)
            }
            // The routes come after all label pairs, written as a typed list of Parcelable
            // elements.
            dest.writeTypedList(routes)
        }

        companion object {
            @JvmField
            val CREATOR = TransitRouteSelectionDialogKindCreator()
        }
    }

    /**
     * Always modal, so the user cannot cancel it. The caller chooses only autoDismiss.
     */
    data class Verification(
        val id: String,
        val title: CharSequence?,
        val message: CharSequence,
        val toggleLabel: CharSequence,
        val primaryAction: DialogAction,
        val secondaryAction: DialogAction?,
        override val autoDismiss: Boolean
    ) : DialogKind(id, true, autoDismiss) {
        override fun describeContents() = 0

        /**
         * Three CharSequences come before the actions here, starting with the title, which may be
         * null.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(id)
            TextUtils.writeToParcel(title, dest, flags)
            TextUtils.writeToParcel(message, dest, flags)
            TextUtils.writeToParcel(toggleLabel, dest, flags)
            primaryAction.writeToParcel(dest, flags)
            secondaryAction?.also {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            } ?: dest.writeInt(0)
            dest.writeInt(if (autoDismiss) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR = VerificationDialogKindCreator()
        }
    }
}
