/*
 * Converts the JSON object for an initial-offering idea into InitialOfferingIdeaInfoResponse and
 * back, using Moshi. fromJson reads keys in any order. It matches each key against the options
 * table by position and routes the value through one of the per-type delegate adapters below into
 * a local variable. Once the object closes, the locals are checked and passed to the constructor.
 * Required fields fail with unexpectedNull on an explicit JSON null and with missingProperty when
 * the key never appeared. toJson writes the same keys in table order, so both directions share one
 * key list and one set of delegates.
 */
package com.pelvalin.septem.ideaInfo.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class InitialOfferingIdeaInfoResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<InitialOfferingIdeaInfoResponse>() {
    /**
     * selectName returns the position of a matched key in this list, and the when branches in
     * fromJson are keyed by those positions. Inserting, removing or reordering an entry shifts
     * every later branch onto the wrong field. Three JSON keys differ from their Kotlin names:
     * coupon feeds couponValue, credit_ratings feeds creditRating and short_name feeds name.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "bond_yield",
            "bond_yield_iis",
            "closing",
            "category_text",
            "coupon",
            "credit_ratings",
            "deal_date",
            "offer_date",
            "description",
            "face_value",
            "id",
            "image_url",
            "industry",
            "info_link",
            "instructions",
            "issue_size",
            "short_name",
            "period",
            "placement_period",
            "reg_no",
            "repayment_date",
            "reserve",
            "septem_credit_rating",
            "security_id",
            "till_book_closing_seconds",
        )

    /**
     * One instance serves all nine required String fields; the last argument is a label handed to
     * Moshi, not a limit to bondYield.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "bondYield")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "categoryText")

    /**
     * Built from a parameterized List<CreditRating> type so Moshi resolves an element adapter for
     * CreditRating; a JSON null list is kept as null.
     */
    private val nullableListOfCreditRatingAdapter:
        JsonAdapter<List<InitialOfferingIdeaInfoResponse.CreditRating>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, InitialOfferingIdeaInfoResponse.CreditRating::class.java), emptySet(), "creditRating")

    /**
     * javaObjectType asks for the boxed Double rather than the primitive, so faceValue can come
     * back as null.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "faceValue")

    /**
     * Requested with the primitive Int class, unlike nullableIntAdapter below; shared by id,
     * period and securityId, the three required Int fields.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "id")

    /**
     * Boxed Integer, so issueSize may be null where id and period may not.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "issueSize")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "reserve")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "tillBookClosingSeconds")

    /**
     * The capacity matches the result exactly: 21 characters for the prefix, 31 for the class name
     * and 1 for the closing parenthesis give 53.
     */
    override fun toString(): String =
        buildString(53) {
            append("GeneratedJsonAdapter(").append("InitialOfferingIdeaInfoResponse").append(')')
        }

    override fun fromJson(reader: JsonReader): InitialOfferingIdeaInfoResponse {
        // Every local starts null, even for non-null properties, so that after the loop null means
        // the key never appeared; a repeated key simply overwrites the earlier value.
        var bondYield: String? = null
        var bondYieldIis: String? = null
        var closing: String? = null
        var categoryText: String? = null
        var couponValue: String? = null
        var creditRating: List<InitialOfferingIdeaInfoResponse.CreditRating>? = null
        var dealDate: String? = null
        var offerDate: String? = null
        var description: String? = null
        var faceValue: Double? = null
        var id: Int? = null
        var imageUrl: String? = null
        var industry: String? = null
        var infoLink: String? = null
        var instructions: String? = null
        var issueSize: Int? = null
        var name: String? = null
        var period: Int? = null
        var placementPeriod: String? = null
        var regNo: String? = null
        var repaymentDate: String? = null
        var reserve: Boolean? = null
        var septemCreditRating: String? = null
        var securityId: Int? = null
        var tillBookClosingSeconds: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Required field: an explicit "bond_yield": null throws at once with both the
                    // Kotlin and JSON names, whereas an absent key is only caught after the loop.
                    bondYield = stringAdapter.fromJson(reader) ?: throw unexpectedNull("bondYield", "bond_yield", reader)
                }

                1 -> {
                    bondYieldIis = stringAdapter.fromJson(reader) ?: throw unexpectedNull("bondYieldIis", "bond_yield_iis", reader)
                }

                2 -> {
                    closing = stringAdapter.fromJson(reader) ?: throw unexpectedNull("closing", "closing", reader)
                }

                3 -> {
                    // Optional field: an absent key and an explicit null both leave categoryText
                    // null.
                    categoryText = nullableStringAdapter.fromJson(reader)
                }

                4 -> {
                    couponValue = nullableStringAdapter.fromJson(reader)
                }

                5 -> {
                    creditRating = nullableListOfCreditRatingAdapter.fromJson(reader)
                }

                6 -> {
                    dealDate = stringAdapter.fromJson(reader) ?: throw unexpectedNull("dealDate", "deal_date", reader)
                }

                7 -> {
                    offerDate = nullableStringAdapter.fromJson(reader)
                }

                8 -> {
                    description = nullableStringAdapter.fromJson(reader)
                }

                9 -> {
                    faceValue = nullableDoubleAdapter.fromJson(reader)
                }

                10 -> {
                    id = intAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
                }

                11 -> {
                    imageUrl = nullableStringAdapter.fromJson(reader)
                }

                12 -> {
                    industry = nullableStringAdapter.fromJson(reader)
                }

                13 -> {
                    infoLink = nullableStringAdapter.fromJson(reader)
                }

                14 -> {
                    instructions = nullableStringAdapter.fromJson(reader)
                }

                15 -> {
                    issueSize = nullableIntAdapter.fromJson(reader)
                }

                16 -> {
                    // The value of short_name is stored in name, and errors report it under both
                    // names.
                    name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "short_name", reader)
                }

                17 -> {
                    period = intAdapter.fromJson(reader) ?: throw unexpectedNull("period", "period", reader)
                }

                18 -> {
                    placementPeriod = stringAdapter.fromJson(reader) ?: throw unexpectedNull("placementPeriod", "placement_period", reader)
                }

                19 -> {
                    regNo = stringAdapter.fromJson(reader) ?: throw unexpectedNull("regNo", "reg_no", reader)
                }

                20 -> {
                    repaymentDate = stringAdapter.fromJson(reader) ?: throw unexpectedNull("repaymentDate", "repayment_date", reader)
                }

                21 -> {
                    reserve = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("reserve", "reserve", reader)
                }

                22 -> {
                    septemCreditRating = stringAdapter.fromJson(reader) ?: throw unexpectedNull("septemCreditRating", "septem_credit_rating", reader)
                }

                23 -> {
                    securityId = intAdapter.fromJson(reader) ?: throw unexpectedNull("securityId", "security_id", reader)
                }

                24 -> {
                    // Read as Long, so counts of seconds beyond the Int range are kept.
                    tillBookClosingSeconds =
                        longAdapter.fromJson(reader) ?: throw unexpectedNull("tillBookClosingSeconds", "till_book_closing_seconds", reader)
                }

                -1 -> {
                    // Unknown keys are dropped by skipping the name and then its whole value,
                    // including any nested object or array, which leaves the reader at the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace; it must come after the loop and before the result is built.
        reader.endObject()
        // Required properties are checked in argument order, so if both deal_date and reg_no are
        // absent the exception names dealDate; optional ones pass through as read.
        return InitialOfferingIdeaInfoResponse(
            bondYield = bondYield ?: throw missingProperty("bondYield", "bond_yield", reader),
            bondYieldIis = bondYieldIis ?: throw missingProperty("bondYieldIis", "bond_yield_iis", reader),
            closing = closing ?: throw missingProperty("closing", "closing", reader),
            categoryText = categoryText,
            couponValue = couponValue,
            creditRating = creditRating,
            dealDate = dealDate ?: throw missingProperty("dealDate", "deal_date", reader),
            offerDate = offerDate,
            description = description,
            faceValue = faceValue,
            id = id ?: throw missingProperty("id", "id", reader),
            imageUrl = imageUrl,
            industry = industry,
            infoLink = infoLink,
            instructions = instructions,
            issueSize = issueSize,
            name = name ?: throw missingProperty("name", "short_name", reader),
            period = period ?: throw missingProperty("period", "period", reader),
            placementPeriod = placementPeriod ?: throw missingProperty("placementPeriod", "placement_period", reader),
            regNo = regNo ?: throw missingProperty("regNo", "reg_no", reader),
            repaymentDate = repaymentDate ?: throw missingProperty("repaymentDate", "repayment_date", reader),
            reserve = reserve ?: throw missingProperty("reserve", "reserve", reader),
            septemCreditRating = septemCreditRating ?: throw missingProperty("septemCreditRating", "septem_credit_rating", reader),
            securityId = securityId ?: throw missingProperty("securityId", "security_id", reader),
            tillBookClosingSeconds = tillBookClosingSeconds ?: throw missingProperty("tillBookClosingSeconds", "till_book_closing_seconds", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: InitialOfferingIdeaInfoResponse?) {
        // Only a non-null instance can be written; callers needing nullable output wrap this
        // adapter with nullSafe.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written, nullable ones included, in the same order as options; whether
        // a null value appears in the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("bond_yield")
        stringAdapter.toJson(writer, value.bondYield)
        writer.name("bond_yield_iis")
        stringAdapter.toJson(writer, value.bondYieldIis)
        writer.name("closing")
        stringAdapter.toJson(writer, value.closing)
        writer.name("category_text")
        nullableStringAdapter.toJson(writer, value.categoryText)
        writer.name("coupon")
        nullableStringAdapter.toJson(writer, value.couponValue)
        writer.name("credit_ratings")
        nullableListOfCreditRatingAdapter.toJson(writer, value.creditRating)
        writer.name("deal_date")
        stringAdapter.toJson(writer, value.dealDate)
        writer.name("offer_date")
        nullableStringAdapter.toJson(writer, value.offerDate)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)
        writer.name("face_value")
        nullableDoubleAdapter.toJson(writer, value.faceValue)
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("image_url")
        nullableStringAdapter.toJson(writer, value.imageUrl)
        writer.name("industry")
        nullableStringAdapter.toJson(writer, value.industry)
        writer.name("info_link")
        nullableStringAdapter.toJson(writer, value.infoLink)
        writer.name("instructions")
        nullableStringAdapter.toJson(writer, value.instructions)
        writer.name("issue_size")
        nullableIntAdapter.toJson(writer, value.issueSize)
        writer.name("short_name")
        // name goes back out under short_name, so a round trip keeps the JSON key that fromJson
        // read.
        stringAdapter.toJson(writer, value.name)
        writer.name("period")
        intAdapter.toJson(writer, value.period)
        writer.name("placement_period")
        stringAdapter.toJson(writer, value.placementPeriod)
        writer.name("reg_no")
        stringAdapter.toJson(writer, value.regNo)
        writer.name("repayment_date")
        stringAdapter.toJson(writer, value.repaymentDate)
        writer.name("reserve")
        booleanAdapter.toJson(writer, value.reserve)
        writer.name("septem_credit_rating")
        stringAdapter.toJson(writer, value.septemCreditRating)
        writer.name("security_id")
        intAdapter.toJson(writer, value.securityId)
        writer.name("till_book_closing_seconds")
        longAdapter.toJson(writer, value.tillBookClosingSeconds)
        writer.endObject()
    }
}
