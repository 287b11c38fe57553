/*
 * Display-ready row for the signed-documents list: id, title and formatted date.
 */
package com.pelvalin.septem.documents.view

data class Document(val id: Int, val name: String, val date: String)
