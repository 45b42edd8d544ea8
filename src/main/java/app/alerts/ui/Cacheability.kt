package app.alerts.ui

import okhttp3.Request
import okhttp3.Response
import app.favourites.rows.LocatableItem
import app.favourites.rows.ListItemListener
import app.favourites.rows.SearchResultsAdapter
import java.net.HttpURLConnection

/**
 * Returns false whenever either the request or the response carries no-store; otherwise the status
 * code decides.
 */
fun isCacheable(response: Response, request: Request): Boolean {
    when (response.code) {
        HttpURLConnection.HTTP_OK,
        HttpURLConnection.HTTP_NOT_AUTHORITATIVE,
        HttpURLConnection.HTTP_NO_CONTENT,
        HttpURLConnection.HTTP_MULT_CHOICE,
        HttpURLConnection.HTTP_MOVED_PERM,
        HttpURLConnection.HTTP_GONE,
        414,
        501 ->
            // Cacheable unless no-store is set.
            return !response.cacheControl.noStore && !request.cacheControl.noStore

        // 302 and 307 need an Expires header, a max-age (-1 means none), or a private or public
        // directive.
        HttpURLConnection.HTTP_MOVED_TEMP,
        307 -> {
            // Cacheable only with explicit freshness or visibility information.
            if (response.header("Expires") != null
                || response.cacheControl.maxAgeSeconds != -1
                || response.cacheControl.isPrivate
                || response.cacheControl.isPublic
            ) {
                return !response.cacheControl.noStore && !request.cacheControl.noStore
            }
            return false
        }

        // These codes leave the when and reach the final no-store check, so they behave like the
        // first group.
        308,
        HttpURLConnection.HTTP_NOT_FOUND,
        HttpURLConnection.HTTP_BAD_METHOD ->  {
            // Cacheable unless no-store is set. Fall through.
        }

        // All others are not cacheable.
        else ->
            return false
    }

    // Cacheable unless no-store is set.
    return !response.cacheControl.noStore && !request.cacheControl.noStore

}

// Passes the items to the search results adapter.
fun ListItemListener.setItems(items: List<LocatableItem>) {
    (this as SearchResultsAdapter).submitItems(null, items)
}
