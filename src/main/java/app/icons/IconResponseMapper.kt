package app.icons

import httpbody.ResponseBody
import httpcall.CompletionResult
import io.reactivex.rxjava3.functions.Function
import java.util.Optional

object IconResponseMapper : Function<CompletionResult, Optional<String>> {

    override fun apply(result: CompletionResult): Optional<String> {
        // 200 gives the body text, or empty without a body; 204 gives empty; any other status
        // errors the stream.
        return when (result.response.statusCode) {
            200 ->
                Optional.ofNullable((result.body as ResponseBody?)?.source()?.readUtf8())
            204 ->
                Optional.empty()
            else ->
                throw IllegalStateException()
        }
    }
}
