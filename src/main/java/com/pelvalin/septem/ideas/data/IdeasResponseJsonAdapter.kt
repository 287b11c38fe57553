/*
 * Converts the JSON ideas payload to and from IdeasResponse with Moshi. The constructor fetches
 * the element adapters from the given Moshi once. fromJson then walks one object, matches each key
 * against the options table and hands each value to the matching adapter. toJson writes the four
 * keys back in a fixed order. All four keys are required on read, so a response that lacks any of
 * them fails instead of producing partial data.
 */
package com.pelvalin.septem.ideas.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class IdeasResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<IdeasResponse>() {
  /**
   * The position of each name is the index selectName returns, and branches 0 to 3 in fromJson
   * depend on this order, so reordering the names means renumbering the branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
       "idea_info_list", "added", "removed_id_list", "datetime")

  /**
   * One list adapter serves both idea_info_list and added, because both hold IdeasResponse.Idea
   * elements.
   */
  private val listOfIdeaAdapter: JsonAdapter<List<IdeasResponse.Idea>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, IdeasResponse.Idea::class.java),
      emptySet(), "ideas")

  private val listOfIntAdapter: JsonAdapter<List<Int>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
      emptySet(), "removedIds")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "datetime")

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("IdeasResponse").append(')') }

  override fun fromJson(reader: JsonReader): IdeasResponse {
    var ideas: List<IdeasResponse.Idea>? = null
    var addedIdeas: List<IdeasResponse.Idea>? = null
    var removedIds: List<Int>? = null
    var datetime: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // An unknown key gives -1 and is skipped, and a repeated key overwrites the earlier value.
      // For example, an object with removed_id_list [3] and an extra key keeps [3] and drops the
      // extra key.
      when (reader.selectName(options)) {
        0 -> {
          ideas = listOfIdeaAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ideas",
              "idea_info_list", reader)
        }
        1 -> {
          addedIdeas = listOfIdeaAdapter.fromJson(reader) ?: throw Util.unexpectedNull("addedIdeas"
              , "added", reader)
        }
        2 -> {
          removedIds = listOfIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull("removedIds",
              "removed_id_list", reader)
        }
        3 -> {
          datetime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("datetime",
              "datetime", reader)
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Named arguments are evaluated in order, so for an empty object the error names
    // idea_info_list first.
    return IdeasResponse(
        ideas = ideas ?: throw Util.missingProperty("ideas", "idea_info_list", reader),
        addedIdeas = addedIdeas ?: throw Util.missingProperty("addedIdeas", "added", reader),
        removedIds = removedIds ?: throw Util.missingProperty("removedIds", "removed_id_list",
            reader),
        datetime = datetime ?: throw Util.missingProperty("datetime", "datetime", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: IdeasResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("idea_info_list")
    listOfIdeaAdapter.toJson(writer, value.ideas)
    writer.name("added")
    listOfIdeaAdapter.toJson(writer, value.addedIdeas)
    writer.name("removed_id_list")
    listOfIntAdapter.toJson(writer, value.removedIds)
    writer.name("datetime")
    stringAdapter.toJson(writer, value.datetime)
    writer.endObject()
  }
}
