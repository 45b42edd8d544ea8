/*
 * Converts a LoadResult to and from the private Stored mirror, which holds the two URLs and the
 * fetch time as strings. serialize copies the fields into Stored and encodes that. deserialize
 * decodes a Stored and parses the strings back with the URL constructor and ZonedDateTime.parse.
 * The descriptor is Stored's, so every format sees Stored's field layout.
 */
package app.account

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import java.net.URL
import java.time.ZonedDateTime

/**
 * Stores a [LoadResult] with its URLs and fetch time as strings.
 */
object LoadResultSerializer : KSerializer<LoadResult> {
    /**
     * The defaults let stored data that lacks picture, profile or noAdverts still decode, as null,
     * null and false.
     */
    @Serializable
    private class Stored(
        val accountId: String,
        val firstName: String,
        val lastName: String,
        val email: String,
        val emailVerified: Boolean,
        val emailOptIn: Boolean,
        val roles: List<String>,
        val picture: String? = null,
        val profile: String? = null,
        val noAdverts: Boolean = false,
        val fetchedAt: String,
    )

    override val descriptor: SerialDescriptor = Stored.serializer().descriptor

    /**
     * ZonedDateTime.toString gives the ISO form that ZonedDateTime.parse reads back; LOADING's
     * time is written "1970-01-01T00:00Z", and RETRY's one extra nanosecond is written
     * "1970-01-01T00:00:00.000000001Z", so the two stay distinct after a round trip.
     */
    override fun serialize(encoder: Encoder, value: LoadResult) =
        encoder.encodeSerializableValue(
            Stored.serializer(),
            Stored(
                value.accountId, value.firstName, value.lastName, value.email, value.emailVerified,
                value.emailOptIn, value.roles, value.picture?.toString(), value.profile?.toString(),
                value.noAdverts, value.fetchedAt.toString(),
            ),
        )

    /**
     * A malformed URL string throws MalformedURLException and a malformed time throws
     * DateTimeParseException, so a bad stored value fails the whole decode.
     */
    override fun deserialize(decoder: Decoder): LoadResult =
        decoder.decodeSerializableValue(Stored.serializer()).run {
            LoadResult(
                accountId, firstName, lastName, email, emailVerified, emailOptIn, roles,
                picture?.let(::URL), profile?.let(::URL), noAdverts, ZonedDateTime.parse(fetchedAt),
            )
        }
}
