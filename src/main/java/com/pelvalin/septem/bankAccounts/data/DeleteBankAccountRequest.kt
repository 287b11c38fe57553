/*
 * Carries the account id and the SMS code, serialized under bank_account_id and sms_code.
 */
package com.pelvalin.septem.bankAccounts.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeleteBankAccountRequest(@Json(name = "bank_account_id") val bankAccountId: String, @Json(name = "sms_code") val smsCode: String)
