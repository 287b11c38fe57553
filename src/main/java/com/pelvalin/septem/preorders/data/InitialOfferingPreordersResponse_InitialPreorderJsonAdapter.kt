/*
 * Converts Moshi JSON objects with snake_case keys to and from InitialPreorder values. fromJson
 * matches each key against the options table by index and reads its value into a local nullable
 * holder, so keys may come in any order. It then builds the object and requires every field except
 * image_url and issuer_id. toJson writes all eleven keys in one fixed order. Both directions share
 * four value adapters taken from the Moshi instance in the constructor, and each adapter is reused
 * for every field of its type.
 */
package com.pelvalin.septem.preorders.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class InitialOfferingPreordersResponse_InitialPreorderJsonAdapter(
	moshi: Moshi,
) : JsonAdapter<InitialOfferingPreordersResponse.InitialPreorder>() {
	/**
	 * selectName returns an index into this table, and the when branches 0 to 10 in fromJson
	 * depend on this exact order, so adding or moving a key means renumbering those branches.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of("image_url",
			"abs_price",
			"creation_date",
			"face_value",
			"id",
			"issue_size",
			"issuer_id",
			"refill_amount",
			"reserved",
			"status",
			"volume")

	/**
	 * Used for image_url and issuer_id, the only fields where a JSON null is accepted as-is.
	 */
	private val nullableStringAdapter: JsonAdapter<String?> =
			moshi.adapter(String::class.java, emptySet(), "imageUrl")

	/**
	 * Shared by abs_price, face_value, refill_amount and reserved; a JSON null read through it
	 * comes back as null, which fromJson turns into an unexpected-null error.
	 */
	private val doubleAdapter: JsonAdapter<Double> =
			moshi.adapter(Double::class.java, emptySet(), "absPrice")

	private val stringAdapter: JsonAdapter<String> =
			moshi.adapter(String::class.java, emptySet(), "creationDate")

	/**
	 * Shared by id, issue_size, status and volume.
	 */
	private val intAdapter: JsonAdapter<Int> =
			moshi.adapter(Int::class.java, emptySet(), "id")

	override fun toString(): String = buildString(70) {
			append("GeneratedJsonAdapter(").append("InitialOfferingPreordersResponse.InitialPreorder").append(')') }

	/**
	 * Every local starts as null, so after the loop a null required value means its key never
	 * appeared.
	 */
	override fun fromJson(reader: JsonReader): InitialOfferingPreordersResponse.InitialPreorder {
		var imageUrl: String? = null
		var absPrice: Double? = null
		var creationDate: String? = null
		var faceValue: Double? = null
		var id: Int? = null
		var issueSize: Int? = null
		var issuerId: String? = null
		var refillAmount: Double? = null
		var reserved: Double? = null
		var status: Int? = null
		var volume: Int? = null
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				// A repeated key overwrites the earlier value, so the last occurrence wins.
				0 -> imageUrl = nullableStringAdapter.fromJson(reader)
				// An explicit null fails at once, naming both the property and the JSON key; an
				// absent key is only caught after the loop.
				1 -> absPrice = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("absPrice",
						"abs_price", reader)
				2 -> creationDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("creationDate",
						"creation_date", reader)
				3 -> faceValue = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("faceValue",
						"face_value", reader)
				4 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
				5 -> issueSize = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("issueSize", "issue_size", reader)
				6 -> issuerId = nullableStringAdapter.fromJson(reader)
				7 -> refillAmount = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("refillAmount",
						"refill_amount", reader)
				8 -> reserved = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reserved", "reserved", reader)
				9 -> status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
				10 -> volume = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("volume", "volume", reader)
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					// Both the name and the value must be consumed, or the next hasNext and
					// selectName calls would start at the wrong token.
					reader.skipValue()
				}
			}
		}
		// Consumes the closing brace so the reader is positioned after this object for whatever
		// encloses it.
		reader.endObject()
		// Arguments are checked in order, so an object holding only "id" fails on absPrice first,
		// the earliest missing required field.
		return InitialOfferingPreordersResponse.InitialPreorder(
				imageUrl = imageUrl,
				absPrice = absPrice ?: throw Util.missingProperty("absPrice", "abs_price", reader),
				creationDate = creationDate ?: throw Util.missingProperty("creationDate", "creation_date", reader),
				faceValue = faceValue ?: throw Util.missingProperty("faceValue", "face_value", reader),
				id = id ?: throw Util.missingProperty("id", "id", reader),
				issueSize = issueSize ?: throw Util.missingProperty("issueSize", "issue_size", reader),
				issuerId = issuerId,
				refillAmount = refillAmount ?: throw Util.missingProperty("refillAmount", "refill_amount", reader),
				reserved = reserved ?: throw Util.missingProperty("reserved", "reserved", reader),
				status = status ?: throw Util.missingProperty("status", "status", reader),
				volume = volume ?: throw Util.missingProperty("volume", "volume", reader)
		)
	}

	/**
	 * A null value is rejected rather than written as JSON null.
	 */
	override fun toJson(writer: JsonWriter, value_: InitialOfferingPreordersResponse.InitialPreorder?) {
		if (value_ == null) {
			throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("image_url")
		nullableStringAdapter.toJson(writer, value_.imageUrl)
		writer.name("abs_price")
		doubleAdapter.toJson(writer, value_.absPrice)
		writer.name("creation_date")
		stringAdapter.toJson(writer, value_.creationDate)
		writer.name("face_value")
		doubleAdapter.toJson(writer, value_.faceValue)
		writer.name("id")
		intAdapter.toJson(writer, value_.id)
		writer.name("issue_size")
		intAdapter.toJson(writer, value_.issueSize)
		writer.name("issuer_id")
		nullableStringAdapter.toJson(writer, value_.issuerId)
		writer.name("refill_amount")
		doubleAdapter.toJson(writer, value_.refillAmount)
		writer.name("reserved")
		doubleAdapter.toJson(writer, value_.reserved)
		writer.name("status")
		intAdapter.toJson(writer, value_.status)
		writer.name("volume")
		intAdapter.toJson(writer, value_.volume)
		writer.endObject()
	}
}
