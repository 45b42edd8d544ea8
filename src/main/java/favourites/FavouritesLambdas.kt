package favourites

import androidx.lifecycle.AndroidViewModel

/**
 * Small callbacks of the favourites list, picked by [kind]. Kind 3 (and any other) is the
 * distance text callback handed to the distance formatter: the formatted text is kept as it is.
 */
class FavouritesLambdas(val viewModel: AndroidViewModel, val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(argument: Any?): Any? = argument as String
}
