package app.tickets2

data class NumberCode(val numberString: String) : AgencyWithDetails() {
    /**
     * The printed name is Number, e.g. Number(numberString=123), not NumberCode.
     */
    override fun toString(): String = "Number(numberString=$numberString)"
}
