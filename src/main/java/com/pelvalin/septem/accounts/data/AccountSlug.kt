/*
 * Gives each account kind the slug string for its statement.
 */
package com.pelvalin.septem.accounts.data

enum class AccountSlug(val slug: String) {
    BO("statement_bo"),
    IIS("statement_bo_iis"),
    DU("statement_du"),
    IIS_DU("statement_du_iis")
}
