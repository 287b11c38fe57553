/*
 * Reads and writes ApplicationSettings.SubBrokerSettings as a JSON object of four required string
 * keys, all through one non-null String adapter. During fromJson, a key present with null fails at
 * once with unexpectedNull. A key that never appears fails with missingProperty after the object
 * closes, so a returned instance always has all four strings set. Unknown keys are skipped, and a
 * repeated key keeps its last value. toJson writes the four keys in the same order as the options
 * table.
 */
package com.pelvalin.septem.support.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
class ApplicationSettings_SubBrokerSettingsJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApplicationSettings.SubBrokerSettings>() {
  /**
   * Index order here must match the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("support_phone", "support_email",
      "application_description", "work_hours")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "supportPhone")

  override fun fromJson(reader: JsonReader): ApplicationSettings.SubBrokerSettings = reader.run {
    // Null here means the key has not been seen yet; the non-null adapter never leaves a seen key
    // at null, so the checks after endObject catch only absent keys.
    var supportPhone: String? = null
    var supportEmail: String? = null
    var applicationDescription: String? = null
    var workHours: String? = null
    beginObject()
    while (hasNext()) {
      when (selectName(options)) {
        0 -> supportPhone = stringAdapter.fromJson(this) ?: throw
            Util.unexpectedNull("supportPhone", "support_phone", this)
        1 -> supportEmail = stringAdapter.fromJson(this) ?: throw
            Util.unexpectedNull("supportEmail", "support_email", this)
        2 -> applicationDescription = stringAdapter.fromJson(this) ?: throw
            Util.unexpectedNull("applicationDescription", "application_description", this)
        3 -> workHours = stringAdapter.fromJson(this) ?: throw
            Util.unexpectedNull("workHours", "work_hours", this)
        -1 -> {
          // Skips the unknown name and its entire value.
          skipName()
          skipValue()
        }
      }
    }
    endObject()
    // Named arguments keep this call correct regardless of the constructor's parameter order.
    ApplicationSettings.SubBrokerSettings(
        supportPhone = supportPhone ?: throw Util.missingProperty("supportPhone", "support_phone",
            reader),
        supportEmail = supportEmail ?: throw Util.missingProperty("supportEmail", "support_email",
            reader),
        applicationDescription = applicationDescription ?: throw
            Util.missingProperty("applicationDescription", "application_description", reader),
        workHours = workHours ?: throw Util.missingProperty("workHours", "work_hours", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ApplicationSettings.SubBrokerSettings?) {
    // Passing null throws; wrap the adapter with nullSafe() where a null must be written.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("support_phone")
    stringAdapter.toJson(writer, value.supportPhone)
    writer.name("support_email")
    stringAdapter.toJson(writer, value.supportEmail)
    writer.name("application_description")
    stringAdapter.toJson(writer, value.applicationDescription)
    writer.name("work_hours")
    stringAdapter.toJson(writer, value.workHours)
    writer.endObject()
  }

  /**
   * The capacity of 59 equals the length of the built text: 21 + 37 + 1 characters.
   */
  override fun toString(): String = buildString(59) {
      append("GeneratedJsonAdapter(").append("ApplicationSettings.SubBrokerSettings").append(')') }
}
