package app.products2

data class ErrorState(val error: Throwable) : ProductState() {
    /**
     * The error's own toString is embedded.
     */
    override fun toString(): String = "Error(error=$error)"
}
