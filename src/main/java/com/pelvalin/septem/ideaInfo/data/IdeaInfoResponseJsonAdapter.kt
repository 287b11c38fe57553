/*
 * Converts JSON objects to and from IdeaInfoResponse values with Moshi. Reading matches each key
 * against a fixed table of 29 names, sends the value to a typed delegate adapter, and holds it in
 * a local variable until the object ends. The constructor call then checks that every required
 * field was seen. Writing emits the same 29 keys in the same order. The delegate adapters are
 * looked up from Moshi once, when the adapter is built, and both directions share them.
 */
package com.pelvalin.septem.ideaInfo.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * The Moshi instance is used only in the property initializers below, to fetch delegate adapters;
 * it is not stored.
 */
class IdeaInfoResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<IdeaInfoResponse>() {
    /**
     * Each name's position in this list is the index that selectName returns, and the when
     * branches in fromJson depend on it. For example, "isin" is at position 9 and so goes to
     * branch 9. Inserting or reordering a name shifts every later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "image_url",
        "offer_price", "clear_offer_price_percent", "bid_price", "clear_bid_price_percent",
        "offer_volume", "description", "low_offer", "isin", "accrued_interest", "name", "short_name",
        "date_begin", "offer_date", "repayment_date", "face_value", "issue_size", "next_coupon",
        "industry", "septem_credit_rating", "credit_ratings", "income", "yield", "yield_iis",
        "max_scale", "max_second_scale", "category_text", "security_id")

    /**
     * Shared by id, offer_volume, max_scale and security_id. The last argument is only the
     * property name passed to Moshi's lookup.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    /**
     * Handles the optional text fields image_url, description, date_begin, offer_date,
     * repayment_date and industry.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "imageUrl")

    /**
     * Backs the required decimals offer_price, clear_offer_price_percent, accrued_interest,
     * face_value, income and max_second_scale.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
        "offerPrice")

    /**
     * javaObjectType asks for the boxed Double so that a JSON null can be read. Used for
     * bid_price, clear_bid_price_percent, low_offer, yield and yield_iis.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
        emptySet(), "bidPrice")

    /**
     * Backs the required text fields isin, name, short_name, septem_credit_rating and
     * category_text.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "isin")

    /**
     * Only issue_size uses the boxed, nullable Int form.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "issueSize")

    private val nullableNextCouponAdapter: JsonAdapter<IdeaInfoResponse.NextCoupon?> =
        moshi.adapter(IdeaInfoResponse.NextCoupon::class.java, emptySet(), "nextCoupon")

    /**
     * A parameterized List<CreditRating> type is built so that Moshi can find an element adapter
     * for the list items.
     */
    private val listOfCreditRatingAdapter: JsonAdapter<List<IdeaInfoResponse.CreditRating>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            IdeaInfoResponse.CreditRating::class.java), emptySet(), "creditRatings")

    /**
     * The capacity 38 is the exact length of the result: 21 characters for the prefix, 16 for the
     * class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("IdeaInfoResponse").append(')') }

    /**
     * A null local means "not seen yet". A repeated key overwrites the earlier value. A required
     * key that is present but null fails as soon as it is read, through unexpectedNull. A required
     * key that never appears fails after the loop, through missingProperty. For optional fields,
     * an absent key and an explicit null both end up as null.
     */
    override fun fromJson(reader: JsonReader): IdeaInfoResponse {
        var id: Int? = null
        var imageUrl: String? = null
        var offerPrice: Double? = null
        var clearOfferPricePercent: Double? = null
        var bidPrice: Double? = null
        var clearBidPricePercent: Double? = null
        var offerVolume: Int? = null
        var description: String? = null
        var lowOffer: Double? = null
        var isin: String? = null
        var accruedInterest: Double? = null
        var name: String? = null
        var shortName: String? = null
        var dateBegin: String? = null
        var offerDate: String? = null
        var repaymentDate: String? = null
        var faceValue: Double? = null
        var issueSize: Int? = null
        var nextCoupon: IdeaInfoResponse.NextCoupon? = null
        var industry: String? = null
        var septemCreditRating: String? = null
        var creditRatings: List<IdeaInfoResponse.CreditRating>? = null
        var income: Double? = null
        var yieldNoIis: Double? = null
        var yieldIis: Double? = null
        var maxScale: Int? = null
        var maxSecondScale: Double? = null
        var categoryText: String? = null
        var securityId: Int? = null
        // Fails if the next token does not start an object, so a top-level array or scalar is
        // rejected before any field is read.
        reader.beginObject()
        while (reader.hasNext()) {
            // A match consumes the name and returns its index in options. An unknown name returns
            // -1 and is not consumed.
            when (reader.selectName(options)) {
                0 -> {
                    // Both names go into the error message: the Kotlin property first, then the
                    // JSON key.
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    // Optional fields take the delegate's result as it is, so null is stored
                    // without any check.
                    imageUrl = nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    offerPrice = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("offerPrice", "offer_price", reader)
                }
                3 -> {
                    clearOfferPricePercent = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clearOfferPricePercent", "clear_offer_price_percent", reader)
                }
                4 -> {
                    bidPrice = nullableDoubleAdapter.fromJson(reader)
                }
                5 -> {
                    clearBidPricePercent = nullableDoubleAdapter.fromJson(reader)
                }
                6 -> {
                    offerVolume = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("offerVolume", "offer_volume", reader)
                }
                7 -> {
                    description = nullableStringAdapter.fromJson(reader)
                }
                8 -> {
                    lowOffer = nullableDoubleAdapter.fromJson(reader)
                }
                9 -> {
                    isin = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isin", "isin", reader)
                }
                10 -> {
                    accruedInterest = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accruedInterest", "accrued_interest", reader)
                }
                11 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                }
                12 -> {
                    shortName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shortName", "short_name", reader)
                }
                13 -> {
                    dateBegin = nullableStringAdapter.fromJson(reader)
                }
                14 -> {
                    offerDate = nullableStringAdapter.fromJson(reader)
                }
                15 -> {
                    repaymentDate = nullableStringAdapter.fromJson(reader)
                }
                16 -> {
                    faceValue = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("faceValue", "face_value", reader)
                }
                17 -> {
                    issueSize = nullableIntAdapter.fromJson(reader)
                }
                18 -> {
                    nextCoupon = nullableNextCouponAdapter.fromJson(reader)
                }
                19 -> {
                    industry = nullableStringAdapter.fromJson(reader)
                }
                20 -> {
                    // Unlike the other text fields near it, septem_credit_rating is required and
                    // must not be null.
                    septemCreditRating = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("septemCreditRating",
                            "septem_credit_rating", reader)
                }
                21 -> {
                    // The list must be present and non-null, but an empty array is accepted and
                    // yields an empty list.
                    creditRatings = listOfCreditRatingAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("creditRatings", "credit_ratings", reader)
                }
                22 -> {
                    income = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "income", "income", reader)
                }
                23 -> {
                    // The JSON key "yield" is stored in yieldNoIis, and toJson writes it back
                    // under the same key.
                    yieldNoIis = nullableDoubleAdapter.fromJson(reader)
                }
                24 -> {
                    yieldIis = nullableDoubleAdapter.fromJson(reader)
                }
                25 -> {
                    maxScale = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "maxScale", "max_scale", reader)
                }
                26 -> {
                    maxSecondScale = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "maxSecondScale", "max_second_scale", reader)
                }
                27 -> {
                    categoryText = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("categoryText", "category_text", reader)
                }
                28 -> {
                    // security_id is the last entry in options, at index 28.
                    securityId = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("securityId", "security_id", reader)
                }
                -1 -> {
                    // selectName did not consume the unknown name, so both the name and its value,
                    // including any nested object or array, must be skipped. Otherwise the loop
                    // would not move forward to the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Called only after hasNext reports no more keys; this consumes the closing brace.
        reader.endObject()
        // Here the required fields are checked for absence. For example, a payload with no "isin"
        // key passes the loop but throws missingProperty on the isin argument. The checks run in
        // argument order, so the first missing field in this list is the one reported.
        return IdeaInfoResponse(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            imageUrl = imageUrl,
            offerPrice = offerPrice ?: throw Util.missingProperty("offerPrice", "offer_price", reader),
            clearOfferPricePercent = clearOfferPricePercent ?: throw Util.missingProperty("clearOfferPricePercent", "clear_offer_price_percent", reader),
            bidPrice = bidPrice,
            clearBidPricePercent = clearBidPricePercent,
            offerVolume = offerVolume ?: throw Util.missingProperty("offerVolume", "offer_volume", reader),
            description = description,
            lowOffer = lowOffer,
            isin = isin ?: throw Util.missingProperty("isin", "isin", reader),
            accruedInterest = accruedInterest ?: throw Util.missingProperty("accruedInterest", "accrued_interest", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            shortName = shortName ?: throw Util.missingProperty("shortName", "short_name", reader),
            dateBegin = dateBegin,
            offerDate = offerDate,
            repaymentDate = repaymentDate,
            faceValue = faceValue ?: throw Util.missingProperty("faceValue", "face_value", reader),
            issueSize = issueSize,
            nextCoupon = nextCoupon,
            industry = industry,
            septemCreditRating = septemCreditRating ?: throw Util.missingProperty("septemCreditRating", "septem_credit_rating", reader),
            creditRatings = creditRatings ?: throw Util.missingProperty("creditRatings", "credit_ratings", reader),
            income = income ?: throw Util.missingProperty("income", "income", reader),
            yieldNoIis = yieldNoIis,
            yieldIis = yieldIis,
            maxScale = maxScale ?: throw Util.missingProperty("maxScale", "max_scale", reader),
            maxSecondScale = maxSecondScale ?: throw Util.missingProperty("maxSecondScale", "max_second_scale", reader),
            categoryText = categoryText ?: throw Util.missingProperty("categoryText", "category_text", reader),
            securityId = securityId ?: throw Util.missingProperty("securityId", "security_id", reader)
        )
    }

    /**
     * A null value is refused rather than written as JSON null; callers that need null output must
     * wrap the adapter with nullSafe. The keys are written in the same order as options.
     */
    override fun toJson(writer: JsonWriter, value: IdeaInfoResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every writer.name call below must be followed by exactly one value write before
        // endObject, or the writer is left in an invalid state.
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("image_url")
        // For nullable fields, whether a null value keeps its key in the output depends on the
        // writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value.imageUrl)
        writer.name("offer_price")
        doubleAdapter.toJson(writer, value.offerPrice)
        writer.name("clear_offer_price_percent")
        doubleAdapter.toJson(writer, value.clearOfferPricePercent)
        writer.name("bid_price")
        nullableDoubleAdapter.toJson(writer, value.bidPrice)
        writer.name("clear_bid_price_percent")
        nullableDoubleAdapter.toJson(writer, value.clearBidPricePercent)
        writer.name("offer_volume")
        intAdapter.toJson(writer, value.offerVolume)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)
        writer.name("low_offer")
        nullableDoubleAdapter.toJson(writer, value.lowOffer)
        writer.name("isin")
        stringAdapter.toJson(writer, value.isin)
        writer.name("accrued_interest")
        doubleAdapter.toJson(writer, value.accruedInterest)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("short_name")
        stringAdapter.toJson(writer, value.shortName)
        writer.name("date_begin")
        nullableStringAdapter.toJson(writer, value.dateBegin)
        writer.name("offer_date")
        nullableStringAdapter.toJson(writer, value.offerDate)
        writer.name("repayment_date")
        nullableStringAdapter.toJson(writer, value.repaymentDate)
        writer.name("face_value")
        doubleAdapter.toJson(writer, value.faceValue)
        writer.name("issue_size")
        nullableIntAdapter.toJson(writer, value.issueSize)
        writer.name("next_coupon")
        nullableNextCouponAdapter.toJson(writer, value.nextCoupon)
        writer.name("industry")
        nullableStringAdapter.toJson(writer, value.industry)
        writer.name("septem_credit_rating")
        stringAdapter.toJson(writer, value.septemCreditRating)
        writer.name("credit_ratings")
        // An empty list is written as an empty array, which fromJson reads back without error.
        listOfCreditRatingAdapter.toJson(writer, value.creditRatings)
        writer.name("income")
        doubleAdapter.toJson(writer, value.income)
        writer.name("yield")
        // Mirrors branch 23 of fromJson, so the property and the JSON key have different names in
        // both directions.
        nullableDoubleAdapter.toJson(writer, value.yieldNoIis)
        writer.name("yield_iis")
        nullableDoubleAdapter.toJson(writer, value.yieldIis)
        writer.name("max_scale")
        intAdapter.toJson(writer, value.maxScale)
        writer.name("max_second_scale")
        doubleAdapter.toJson(writer, value.maxSecondScale)
        writer.name("category_text")
        stringAdapter.toJson(writer, value.categoryText)
        writer.name("security_id")
        intAdapter.toJson(writer, value.securityId)
        // Closes the object opened above; the key count and order match the options table.
        writer.endObject()
    }
}
