package operatorlist

/**
 * The operator invite row was tapped: opens the operator invite URL.
 */
object AgencyNoticeModel : OperatorListEntry() {
    override fun toString(): String = "OperatorInvite"
}
