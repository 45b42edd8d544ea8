/*
 * Maps a Retrofit response to its body text. A 200 yields the UTF-8 body, or empty when there is
 * no body, a 204 yields empty, and any other status throws IllegalStateException.
 */
package app.icons

import okhttp3.ResponseBody
import retrofit2.Response as CompletionResult
import io.reactivex.rxjava3.functions.Function
import java.util.Optional

object IconResponseMapper : Function<CompletionResult<ResponseBody>, Optional<String>> {

    override fun apply(result: CompletionResult<ResponseBody>): Optional<String> {
        return when (result.code()) {
            200 ->
                Optional.ofNullable((result.body() as ResponseBody?)?.source()?.readUtf8())
            204 ->
                Optional.empty()
            else ->
                throw IllegalStateException()
        }
    }
}
