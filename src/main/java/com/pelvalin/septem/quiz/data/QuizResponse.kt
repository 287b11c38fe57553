/*
 * Holds the quiz page address read from the JSON "url" field.
 */
package com.pelvalin.septem.quiz.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class QuizResponse(@Json(name = "url") val quizUrl: String)
