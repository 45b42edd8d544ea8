package app.checkout

import bundle.BundleWrapper

/**
 * Picks behaviour by caseId: 0 adds the target state to an analytics bundle, any other id posts
 * results to items.
 */
class ResultsHandler(val owner: ProductsViewModel, val caseId: Int) : (Any?) -> Unit
{
	// postValue lets combined results arrive from a background thread.
	override fun invoke(o: Any?): Unit = when (caseId)
	{
		// Adds the target state to the logged event; no value counts as contracted
		0 -> (o as BundleWrapper).run {
			val contracted = owner.contractedState.value ?: true
			val state = if (contracted) "contracted" else "expanded"
			putString("to_state", state)
			Unit
		}

		else -> owner.items.postValue(o as List<ListItem>)
	}
}
