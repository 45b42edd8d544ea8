/*
 * Searches locations, remotely when the query is long enough and locally otherwise, and turns a
 * Compose text field value into the ExtractedText an input method reads.
 */
package app.util2

import android.view.inputmethod.ExtractedText
import androidx.compose.ui.text.input.TextFieldValue
import app.config2.ClientConfigSource
import app.search.LocationSearch
import app.searchdata.LocationSearchRepository
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.internal.operators.single.SingleFlatMap
import io.reactivex.rxjava3.schedulers.Schedulers

fun LocationSearch.searchLocations(
    query: String,
    latitude: Double,
    longitude: Double
): Single<*> {
    // Assumes the repository implementation; any other LocationSearch makes the cast throw
    // ClassCastException.
    return (this as LocationSearchRepository).run {
        val minLength = (configSource as ClientConfigSource).client.queryAutocompleteMinLength
        // With a minimum length of 3, "Be" goes to the local search and "Ber" to the remote API
        // with the given coordinates.
        if (query.length >= minLength) {
            val response = api.search(query, latitude, longitude, null)
            // The remote response is first turned into search results for the query, and those are
            // then merged with local matches.
            val results = SingleFlatMap(response) { result ->
                toSearchResults(query, result)
            }
            val scheduler: Scheduler = Schedulers.c
            SingleFlatMap(results) { locations ->
                withLocalMatches(query, locations)
            }
                .e { emptyList() }
                .i(scheduler)
                .f(scheduler)
        } else {
            localSearch(query)
        }
    }
}

/**
 * Converts a [TextFieldValue] to an [ExtractedText] object.
 *
 * @return An [ExtractedText] object representation.
 */
fun TextFieldValue.toExtractedText(): ExtractedText {
    // The whole text is reported: offset 0, with a negative partial start meaning the full text
    // replaces the editor's copy.
    return ExtractedText().also { text ->
        text.text = annotatedString.text
        text.startOffset = 0
        text.partialEndOffset = annotatedString.text.length
        text.partialStartOffset = -1
        // Min and max keep the range ascending even when the selection was made backwards.
        text.selectionStart = selection.min
        text.selectionEnd = selection.max
        // The single-line flag is set only when the text has no newline.
        text.flags = if (!annotatedString.text.contains('\n')) {
            ExtractedText.FLAG_SINGLE_LINE
        } else 0
    }
}
