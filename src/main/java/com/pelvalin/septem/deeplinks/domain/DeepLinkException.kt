package com.pelvalin.septem.deeplinks.domain

/** Deep link error. */
class DeepLinkException(message: String) : Exception(message)
