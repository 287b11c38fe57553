/*
 * Toothpick module that makes both signed-documents repositories resolve to one shared instance
 * within the installing scope.
 */
package com.pelvalin.septem.documents.di

import com.pelvalin.septem.documents.data.SignedDocumentRepository
import com.pelvalin.septem.documents.data.SignedDocumentsRepository
import toothpick.config.Module

class DocumentsModule : Module() {

    init {
        bind(SignedDocumentsRepository::class.java).singletonInScope()
        bind(SignedDocumentRepository::class.java).singletonInScope()
    }
}
