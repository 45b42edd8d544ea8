package app.products2

data class ErrorState(val error: Throwable?) : ProductState() {
    /**
     * The error's own toString is embedded; a null error prints as null.
     */
    override fun toString(): String = "Error(error=$error)"
}
