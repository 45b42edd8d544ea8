package productlist.nav

// Type 0 forwards the loaded product list, any other type posts the loading state
class ResultForwarder(
        val viewModel: TicketsViewModel,
        val type: Int
) : (Any?) -> Unit {
    /**
     * The casts are unchecked. Type 0 needs a List<ProductItem> and other types need an
     * AlertState, or a ClassCastException is thrown.
     */
    override fun invoke(value: Any?) {
        when(type) {
            0 -> viewModel.productsSubject.onNext(value as List<ProductItem>)
            else -> viewModel.resultLiveData.postValue(value as AlertState)
        }
    }
}
