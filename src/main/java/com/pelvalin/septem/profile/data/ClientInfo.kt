/*
 * Holds a client's profile as read from JSON through a generated Moshi adapter, with a default for
 * every field, and derives display strings from the raw values. The getters build their text again
 * on each call from the constructor values, so no derived state is cached. The two address detail
 * maps use the companion keys, and getFormatAddress turns them into one readable line. Builder
 * copies those maps, lets callers set single keys and returns a copy of the original with the
 * edited maps.
 */
package com.pelvalin.septem.profile.data

import com.pelvalin.septem.api.moshi.JsonNullable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException

@JsonClass(generateAdapter = true)
data class ClientInfo(

        @Json(name = "id")
        val id: Int = 0,

        @Json(name = "first_name")
        val firstName: String? = null,

        @Json(name = "middle_name")
        val middleName: String? = null,

        @Json(name = "last_name")
        val lastName: String? = null,

        @Json(name = "birth_date")
        val birthDate: String? = null,

        @Json(name = "birth_place")
        val birthPlace: String? = null,

        @Json(name = "document_number")
        val documentNumber: String? = null,

        @Json(name = "issued_authority")
        val issuedAuthority: String? = null,

        @Json(name = "department_code")
        val departmentCode: String? = null,

        @Json(name = "issue_date")
        val issueDate: String? = null,

        @Json(name = "inn")
        val inn: String? = null,

        @Json(name = "snils")
        val snils: String? = null,

        @Json(name = "address")
        val address: String? = null,

        @Json(name = "postal_address")
        val postalAddress: String? = null,

        @Json(name = "phone")
        val phone: String? = null,

        @Json(name = "address_details")
        @JsonNullable
        val addressDetails: Map<Any, Any?> = mutableMapOf(),

        @Json(name = "postal_address_details")
        @JsonNullable
        val postalAddressDetails: Map<Any, Any?> = mutableMapOf(),

        @Json(name = "address_fields_equals")
        val addressFieldsEquals: Boolean = false,

        @Json(name = "bic")
        val bic: String? = null,

        @Json(name = "email")
        val email: String? = null,

        @Json(name = "bank_account")
        val bankAccount: String? = null,

        @Json(name = "profile_data_renew_status")
        val profileDataRenewStatus: Int? = null,

        @Json(name = "enable_edit_fio")
        val enableEditFio: Boolean = false

) : Serializable {

    // Joins last, first and middle name in that order and skips null or empty parts, so "Last",
    // null, "Middle" gives "Last Middle".
    val fullName: String
        get() = StringBuilder().apply {
            if (!lastName.isNullOrEmpty()) append("$lastName ")
            if (!firstName.isNullOrEmpty()) append("$firstName ")
            if (!middleName.isNullOrEmpty()) append(middleName)
        }.toString()

    // Reads birthDate as an ISO yyyy-MM-dd date and reformats it as day, full month name and year
    // in the default locale. In an English locale, "1990-03-05" with place "X" gives "5 March
    // 1990, X". If the date fails to parse, the stack trace is printed, no date is added, and the
    // text starts with ", " when a place is present.
    val bornInfo: String
        get() = StringBuilder().apply {
            if (!birthDate.isNullOrEmpty()) {
                try {
                    val d = DateTimeFormatter.ISO_LOCAL_DATE.parse(birthDate)
                    val dateFormat = DateTimeFormatter.ofPattern("d MMMM yyyy")
                    val date = dateFormat.format(d)
                    append(date)
                } catch (e: DateTimeParseException) {
                    e.printStackTrace()
                }
            }
            if (!birthPlace.isNullOrEmpty()) append(", $birthPlace")
        }.toString()


    // Builds "authority, dd.MM.yyyy, code" from whichever parts are present, so issueDate
    // "2010-07-01" becomes "01.07.2010". If the date fails to parse, that part is dropped and only
    // the stack trace is printed.
    val passportIssuerInfo: String
        get() = StringBuilder().apply {
            if (!issuedAuthority.isNullOrEmpty()) append(issuedAuthority)
            if (!issueDate.isNullOrEmpty()) {
                try {
                    val d = DateTimeFormatter.ISO_LOCAL_DATE.parse(issueDate)
                    val dateFormat = DateTimeFormatter.ofPattern("dd.MM.yyyy")
                    dateFormat.format(d).takeIf { it.isNotEmpty() }?.let {
                        append(", $it")
                    }
                } catch (e: DateTimeParseException) {
                    e.printStackTrace()
                }
            }
            if (!departmentCode.isNullOrEmpty()) append(", $departmentCode")
        }.toString()

    // The ", выдан" suffix with the issuer text is added even when documentNumber is null or
    // empty.
    @Suppress("unused")
    val fullPassportInfo: String
        get() = StringBuilder().apply {
            if (!documentNumber.isNullOrEmpty()) append("$documentNumber")
            append(", выдан $passportIssuerInfo")
        }.toString()

    // A value longer than 10 characters is split 3-3-3-rest, so "12345678901" becomes
    // "123-456-789-01". Shorter values come back unchanged, and null or empty gives "".
    val formatSnilsInfo: String?
        get() = when {
            snils.isNullOrEmpty() -> ""
            snils.length > 10 -> {
                val s1 = snils.substring(0, 3)
                val s2 = snils.substring(3, 6)
                val s3 = snils.substring(6, 9)
                val s4 = snils.substring(9)
                "$s1-$s2-$s3-$s4"
            }

            else -> snils
        }

    // Takes the first four characters as two pairs, so "1234567890" gives "12 34". Anything
    // shorter than 4 characters yields "".
    val passportSerial: String
        get() = when {
            documentNumber == null || documentNumber.length < 4 -> ""
            else -> {
                val s1 = documentNumber.substring(0, 2)
                val s2 = documentNumber.substring(2, 4)
                "$s1 $s2"
            }
        }

    // Returns characters 4 to 9, so "1234567890" gives "567890". The value needs at least 10
    // characters, and anything after the tenth is ignored.
    val passportNumber: String
        get() = when {
            documentNumber == null || documentNumber.length < 10 -> ""
            else -> {
                documentNumber.substring(4, 10)
            }
        }

    val formatPostalAddress: String
        get() = getFormatAddress(postalAddressDetails)

    val formatRegistrationAddress: String
        get() = getFormatAddress(addressDetails)

    // Emits the parts in a fixed order and joins them with ", ". The region is followed by its
    // type and the city is preceded by its type, and trimming drops the space when the type is
    // missing. For example, zip "101000", region "R" and city "C" with city type "г" give "101000,
    // R, г C".
    private fun getFormatAddress(details: Map<Any, Any?>) =
            if (details.isEmpty()) ""
            else {
                // Only the zip value is checked as it is stored, so a non-String zip is skipped.
                // The other parts are first turned into strings by their templates.
                mutableListOf<String>()
                        .apply {
                            addIfNotNullOrEmpty(this, details[ZIP_CODE])
                            addIfNotNullOrEmpty(this, details[REGION]?.let { "$it ${getOrEmpty(details, REGION_TYPE)}".trimEnd() })
                            addIfNotNullOrEmpty(this, details[CITY]?.let { "${getOrEmpty(details, CITY_TYPE)} $it".trimStart() })
                            addIfNotNullOrEmpty(this, details[STREET_TYPE]?.let { "$it ${getOrEmpty(details, STREET)}".trimEnd() })
                            addIfNotNullOrEmpty(this, details[HOUSE]?.let { "д.$it" })
                            addIfNotNullOrEmpty(this, details[BLOCK_TYPE]?.let { "к.$it" })
                            addIfNotNullOrEmpty(this, details[BLOCK]?.let { "с.$it" })
                            addIfNotNullOrEmpty(this, details[FLAT]?.let { "кв.$it" })
                        }.joinToString(", ")
            }


    // Works on copies of both maps, so editing through the builder never changes the source
    // object. create hands out the builder's own maps, so later add calls also show up in objects
    // it already returned.
    class Builder(private val from: ClientInfo) {
        private val updatedAddressDetails = from.addressDetails.toMutableMap()
        private val updatedPostalAddressDetails = from.postalAddressDetails.toMutableMap()
        /**
         * A null value stores the key with null rather than removing it, and address formatting
         * then treats that key as absent.
         */
        fun addFieldToAddressDetails(field: AddressField, value: String?) = apply { updatedAddressDetails[field.fieldKey] = value }
        fun addFieldToPostalAddressDetails(field: AddressField, value: String?) = apply { updatedPostalAddressDetails[field.fieldKey] = value }
        fun create() = from.copy(addressDetails = updatedAddressDetails, postalAddressDetails = updatedPostalAddressDetails)
    }

    // Adds the value only when it is a non-empty String and ignores every other type.
    private fun addIfNotNullOrEmpty(list: MutableList<String>, string: Any?) {
        (string as? String)?.takeIf { it.isNotEmpty() }?.let { list.add(it) }
    }

    // Returns "" both when the key is missing and when its value is not a String.
    private fun getOrEmpty(details: Map<Any, Any?>, key: Any) = (details[key] as? String).orEmpty()

    // Keys of the address detail maps, of which getFormatAddress reads the zip, region, city,
    // street, house, block and flat entries.
    @Suppress("MemberVisibilityCanBePrivate")
    companion object {
        const val STREET = "street"
        const val STREET_TYPE = "street_type"
        const val STREET_WITH_TYPE = "street_with_type"
        const val CITY = "city"
        const val CITY_TYPE = "city_type"
        const val CITY_WITH_TYPE = "city_with_type"
        const val REGION = "region"
        const val REGION_TYPE = "region_type"
        const val REGION_WITH_TYPE = "region_with_type"
        const val AREA_WITH_TYPE = "area_with_type"
        const val SETTLEMENT_TYPE = "settlement_type"
        const val SETTLEMENT_WITH_TYPE = "settlement_with_type"
        const val HOUSE = "house"
        const val BLOCK_TYPE = "block_type"
        const val BLOCK_TYPE_FULL = "block_type_full"
        const val BLOCK = "block"
        const val FLAT = "flat"
        const val POSTAL_CODE = "postal_code"
        const val ZIP_CODE = "zip_code"
        const val KLADR_ID = "kladr_id"
        const val FIAS_ID = "fias_id"
    }
}
