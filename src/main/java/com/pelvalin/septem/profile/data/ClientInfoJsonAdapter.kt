/*
 * Converts ClientInfo to and from a JSON object with snake_case keys for Moshi. fromJson walks the
 * object once. It matches each key against options by index, decodes it with one of five shared
 * adapters and clears that key's bit in a mask. It then builds ClientInfo reflectively through its
 * default-argument constructor, so absent keys take the class's defaults instead of the local
 * placeholders. toJson writes all 23 keys back in the same order, so a new property must be added
 * to options, the branches, the constructor types, the arguments and the writes alike.
 */
package com.pelvalin.septem.profile.data

import com.pelvalin.septem.api.moshi.JsonNullable
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ClientInfoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ClientInfo>() {
  /**
   * The position of each name here is its branch number in fromJson, because selectName returns
   * that index, or -1 for a key not listed. Reordering this list silently sends values to the
   * wrong properties.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "first_name", "middle_name",
      "last_name", "birth_date", "birth_place", "document_number", "issued_authority",
      "department_code", "issue_date", "inn", "snils", "address", "postal_address", "phone",
      "address_details", "postal_address_details", "address_fields_equals", "bic", "email",
      "bank_account", "profile_data_renew_status", "enable_edit_fio")

  /**
   * Used only for id; profileDataRenewStatus uses the boxed adapter below because it may hold
   * null.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, setOf(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      setOf(), "firstName")

  @JsonNullable
  private val mapOfAnyNullableAnyAtJsonNullableAdapter: JsonAdapter<Map<Any?, Any?>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, Any::class.java, Any::class.java),
      Types.getFieldJsonQualifierAnnotations(javaClass, "mapOfAnyNullableAnyAtJsonNullableAdapter"),
      "addressDetails")

  /**
   * Shared by addressFieldsEquals and enableEditFio.
   */
  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, setOf(), "addressFieldsEquals")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      setOf(), "profileDataRenewStatus")

  @Volatile
  private var constructorRef: Constructor<ClientInfo>? = null

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("ClientInfo").append(')') }

  /**
   * Reads one JSON object into a ClientInfo; if a key appears twice, the later value wins.
   */
  override fun fromJson(reader: JsonReader): ClientInfo {
    // These initial values are only placeholders for absent keys; where ClientInfo declares a
    // default, the mask makes the constructor ignore them.
    var id: Int = 0
    var firstName: String? = null
    var middleName: String? = null
    var lastName: String? = null
    var birthDate: String? = null
    var birthPlace: String? = null
    var documentNumber: String? = null
    var issuedAuthority: String? = null
    var departmentCode: String? = null
    var issueDate: String? = null
    var inn: String? = null
    var snils: String? = null
    var address: String? = null
    var postalAddress: String? = null
    var phone: String? = null
    var addressDetails: Map<Any?, Any?>? = null
    var postalAddressDetails: Map<Any?, Any?>? = null
    var addressFieldsEquals: Boolean = false
    var bic: String? = null
    var email: String? = null
    var bankAccount: String? = null
    var profileDataRenewStatus: Int? = null
    var enableEditFio: Boolean = false
    // Starts with all bits set, and each decoded key clears bit n for its option index n. The
    // constructor uses the declared default for each parameter whose bit is still set. For
    // example, an object holding only id and phone clears bits 0 and 14, leaving 0xFFFFBFFE, so
    // the other 21 properties use their declared defaults. One Int can cover at most 32
    // properties.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skips the whole value, nested objects or arrays included, so parsing resumes at the
          // next key.
          reader.skipValue()
        }
        0 -> {
          val _v = intAdapter.fromJson(reader)
          // A JSON null for id is rejected with a JsonDataException that names both the property
          // and the JSON key. A missing id is not an error; it just leaves bit 0 set.
          if (_v == null) {
            throw Util.unexpectedNull("id", "id", reader)
          }
          id = _v
          // $mask is inverted.
          mask0 = mask0 and (0x1 shl 0).inv()
        }
        // Nullable strings accept a JSON null, which is stored and still clears the bit. An
        // explicit null therefore overrides a default, while a missing key does not.
        1 -> {
          firstName = nullableStringAdapter.fromJson(reader)
          // $mask is inverted.
          mask0 = mask0 and (0x1 shl 1).inv()
        }
        2 -> {
          middleName = nullableStringAdapter.fromJson(reader)
          // $mask is inverted.
          mask0 = mask0 and (0x1 shl 2).inv()
        }
        3 -> {
          lastName = nullableStringAdapter.fromJson(reader)
          // $mask is inverted.
          mask0 = mask0 and (0x1 shl 3).inv()
        }
        4 -> {
          birthDate = nullableStringAdapter.fromJson(reader)
          // $mask is inverted.
          mask0 = mask0 and (0x1 shl 4).inv()
        }
        5 -> {
          birthPlace = nullableStringAdapter.fromJson(reader)
          // $mask is inverted.
          mask0 = mask0 and (0x1 shl 5).inv()
        }
        6 -> {
          documentNumber = nullableStringAdapter.fromJson(reader)
          // $mask is inverted.
          mask0 = mask0 and (0x1 shl 6).inv()
        }
        7 -> {
          issuedAuthority = nullableStringAdapter.fromJson(reader)
          // $mask is inverted.
          mask0 = mask0 and (0x1 shl 7).inv()
        }
        8 -> {
          departmentCode = nullableStringAdapter.fromJson(reader)
          // $mask is inverted.
          mask0 = mask0 and (0x1 shl 8).inv()
        }
        9 -> {
          issueDate = nullableStringAdapter.fromJson(reader)
          // $mask is inverted.
          mask0 = mask0 and (0x1 shl 9).inv()
        }
        10 -> {
          inn = nullableStringAdapter.fromJson(reader)
          // $mask is inverted.
          mask0 = mask0 and (0x1 shl 10).inv()
        }
        11 -> {
          snils = nullableStringAdapter.fromJson(reader)
          // $mask is inverted.
          mask0 = mask0 and (0x1 shl 11).inv()
        }
        12 -> {
          address = nullableStringAdapter.fromJson(reader)
          // $mask is inverted.
          mask0 = mask0 and (0x1 shl 12).inv()
        }
        13 -> {
          postalAddress = nullableStringAdapter.fromJson(reader)
          // $mask is inverted.
          mask0 = mask0 and (0x1 shl 13).inv()
        }
        14 -> {
          phone = nullableStringAdapter.fromJson(reader)
          // $mask is inverted.
          mask0 = mask0 and (0x1 shl 14).inv()
        }
        15 -> {
          // Although the local is nullable, an explicit null here throws; only a missing key
          // leaves it null with its bit set.
          addressDetails = mapOfAnyNullableAnyAtJsonNullableAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("addressDetails", "address_details", reader)
          // $mask is inverted.
          mask0 = mask0 and (0x1 shl 15).inv()
        }
        16 -> {
          postalAddressDetails = mapOfAnyNullableAnyAtJsonNullableAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("postalAddressDetails", "postal_address_details", reader)
          // $mask is inverted.
          mask0 = mask0 and (0x1 shl 16).inv()
        }
        17 -> {
          val _v = booleanAdapter.fromJson(reader)
          if (_v == null) {
            throw Util.unexpectedNull("addressFieldsEquals", "address_fields_equals", reader)
          }
          addressFieldsEquals = _v
          // $mask is inverted.
          mask0 = mask0 and (0x1 shl 17).inv()
        }
        18 -> {
          bic = nullableStringAdapter.fromJson(reader)
          // $mask is inverted.
          mask0 = mask0 and (0x1 shl 18).inv()
        }
        19 -> {
          email = nullableStringAdapter.fromJson(reader)
          // $mask is inverted.
          mask0 = mask0 and (0x1 shl 19).inv()
        }
        20 -> {
          bankAccount = nullableStringAdapter.fromJson(reader)
          // $mask is inverted.
          mask0 = mask0 and (0x1 shl 20).inv()
        }
        21 -> {
          // The boxed adapter keeps a JSON null as null instead of rejecting it as the id branch
          // does.
          profileDataRenewStatus = nullableIntAdapter.fromJson(reader)
          // $mask is inverted.
          mask0 = mask0 and (0x1 shl 21).inv()
        }
        22 -> {
          val _v = booleanAdapter.fromJson(reader)
          if (_v == null) {
            throw Util.unexpectedNull("enableEditFio", "enable_edit_fio", reader)
          }
          enableEditFio = _v
          // $mask is inverted.
          mask0 = mask0 and (0x1 shl 22).inv()
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // The parameter types follow ClientInfo's constructor in declaration order: the 23 property
    // types, then the Int mask and the marker type that pick the default-argument constructor. Any
    // mismatch throws NoSuchMethodException on the first fromJson.
    val localConstructor: Constructor<ClientInfo> =
        this.constructorRef ?:
        ClientInfo::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
        String::class.java, String::class.java, String::class.java, String::class.java,
        String::class.java, String::class.java, String::class.java, String::class.java,
        String::class.java, String::class.java, String::class.java, String::class.java,
        String::class.java, String::class.java, Map::class.java, Map::class.java,
        Boolean::class.javaPrimitiveType, String::class.java, String::class.java,
        String::class.java, Int::class.javaObjectType, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
    // Passes the 23 values, then mask0, then null for the marker. newInstance wraps any exception
    // thrown by ClientInfo's construction in an InvocationTargetException.
    return localConstructor.newInstance(
        id,
        firstName,
        middleName,
        lastName,
        birthDate,
        birthPlace,
        documentNumber,
        issuedAuthority,
        departmentCode,
        issueDate,
        inn,
        snils,
        address,
        postalAddress,
        phone,
        addressDetails,
        postalAddressDetails,
        addressFieldsEquals,
        bic,
        email,
        bankAccount,
        profileDataRenewStatus,
        enableEditFio,
        mask0,
        null
    )
  }

  /**
   * Writes every property under its snake_case key in options order. Null properties go through
   * the nullable adapters, and the writer's null settings decide whether they appear.
   */
  override fun toJson(writer: JsonWriter, value: ClientInfo?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Each name() call below must be followed by exactly one value write.
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value.id)

    writer.name("first_name")
    nullableStringAdapter.toJson(writer, value.firstName)

    writer.name("middle_name")
    nullableStringAdapter.toJson(writer, value.middleName)

    writer.name("last_name")
    nullableStringAdapter.toJson(writer, value.lastName)

    writer.name("birth_date")
    nullableStringAdapter.toJson(writer, value.birthDate)

    writer.name("birth_place")
    nullableStringAdapter.toJson(writer, value.birthPlace)

    writer.name("document_number")
    nullableStringAdapter.toJson(writer, value.documentNumber)

    writer.name("issued_authority")
    nullableStringAdapter.toJson(writer, value.issuedAuthority)

    writer.name("department_code")
    nullableStringAdapter.toJson(writer, value.departmentCode)

    writer.name("issue_date")
    nullableStringAdapter.toJson(writer, value.issueDate)

    writer.name("inn")
    nullableStringAdapter.toJson(writer, value.inn)

    writer.name("snils")
    nullableStringAdapter.toJson(writer, value.snils)

    writer.name("address")
    nullableStringAdapter.toJson(writer, value.address)

    writer.name("postal_address")
    nullableStringAdapter.toJson(writer, value.postalAddress)

    writer.name("phone")
    nullableStringAdapter.toJson(writer, value.phone)

    writer.name("address_details")
    mapOfAnyNullableAnyAtJsonNullableAdapter.toJson(writer, value.addressDetails as Map<Any?, Any?>)

    writer.name("postal_address_details")
    mapOfAnyNullableAnyAtJsonNullableAdapter.toJson(writer, value.postalAddressDetails as Map<Any?, Any?>)

    writer.name("address_fields_equals")
    booleanAdapter.toJson(writer, value.addressFieldsEquals)

    writer.name("bic")
    nullableStringAdapter.toJson(writer, value.bic)

    writer.name("email")
    nullableStringAdapter.toJson(writer, value.email)

    writer.name("bank_account")
    nullableStringAdapter.toJson(writer, value.bankAccount)

    writer.name("profile_data_renew_status")
    nullableIntAdapter.toJson(writer, value.profileDataRenewStatus)

    writer.name("enable_edit_fio")
    booleanAdapter.toJson(writer, value.enableEditFio)

    writer.endObject()
  }
}
