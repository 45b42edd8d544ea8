/*
 * Serializes purchase API request and response models with the networking library's JSON settings
 * and sends them through a Parcel, checking that nothing is lost either way.
 */
package travel.ticketless.app.jobs

import android.app.Application
import co.zenbevo.android.lib.networking.api.NetworkConverterJsonConfig
import co.zenbevo.android.lib.purchase_api.model.CheckoutResponseModel
import co.zenbevo.android.lib.purchase_api.model.CheckoutStatus
import co.zenbevo.android.lib.purchase_api.model.request.CheckoutRequestAddressModel
import co.zenbevo.android.lib.purchase_api.model.request.CreateBasketProductType
import co.zenbevo.android.lib.purchase_api.model.request.CreateBasketRequestItemModel
import co.zenbevo.android.lib.purchase_api.model.request.CreateBasketRequestModel
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.ZoneOffset
import java.time.ZonedDateTime

/** Buy tickets / smartcard top-up: the basket as the purchase API receives it, the checkout answer, and the address kept across a parcel. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PurchaseTest {
    /**
     * Built from the networking library's builder config, so encoding follows that configuration
     * rather than the kotlinx defaults.
     */
    private val json = Json(builderAction = NetworkConverterJsonConfig)

    @Test
    fun aBasketIsSentWithItsLinesAndStartDateAndReadBackWhole() {
        val basket = CreateBasketRequestModel(listOf(
            CreateBasketRequestItemModel("day", "adult", quantity = 2),
            CreateBasketRequestItemModel("week", "child", CreateBasketProductType.Smartcard, 1,
                ZonedDateTime.of(2026, 12, 17, 0, 0, 0, 0, ZoneOffset.UTC), smartcardNumber = "633597", metadata = mapOf("k" to "v"))))
        val sent = json.encodeToString(CreateBasketRequestModel.serializer(), basket)
        // Takes the second entry of the items array, the smartcard line, as a JSON object so its
        // raw fields can be inspected.
        val smartcardLine = json.parseToJsonElement(sent).jsonObject["items"]!!.jsonArray[1].jsonObject
        assertEquals("Smartcard", smartcardLine["productType"]!!.jsonPrimitive.content)
        // The UTC midnight start date must come out as an ISO-8601 string ending in Z.
        assertEquals("2026-12-17T00:00:00Z", smartcardLine["startDate"]!!.jsonPrimitive.content)
        assertEquals(basket, json.decodeFromString(CreateBasketRequestModel.serializer(), sent))
        // roundTrip also fails if the model reads back more or fewer values than it wrote.
        assertEquals(basket, roundTrip(basket))
    }

    @Test
    fun theCheckoutAnswerAndTheAddressAreKept() {
        // The answer carries an orderId besides the status and poll delay compared here, so
        // decoding must accept that extra key.
        assertEquals(CheckoutResponseModel(CheckoutStatus.Pending, 1500),
            json.decodeFromString(CheckoutResponseModel.serializer(), """{"status": "Pending", "pollDelay": 1500, "orderId": "o1"}"""))
        val address = CheckoutRequestAddressModel("Ms", "Ann", "Lee", "1 Park Row", null, "Leeds", "West Yorkshire", "LS1 5AB")
        // The null second address line must survive the parcel.
        assertEquals(address, roundTrip(address))
    }
}
