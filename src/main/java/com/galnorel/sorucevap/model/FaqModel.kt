/*
 * Maps a Firestore document holding an order number and a title and text, each stored in _en and
 * _tr variants, under explicit field names; defaults permit no-argument construction.
 */
package com.galnorel.sorucevap.model

import com.google.firebase.firestore.PropertyName

data class FaqModel(
    @get:PropertyName("order") @set:PropertyName("order")
    var order: Int = 0,
    @get:PropertyName("text_en") @set:PropertyName("text_en")
    var text_en: String = "",
    @get:PropertyName("text_tr") @set:PropertyName("text_tr")
    var text_tr: String = "",
    @get:PropertyName("title_en") @set:PropertyName("title_en")
    var title_en: String = "",
    @get:PropertyName("title_tr") @set:PropertyName("title_tr")
    var title_tr: String = ""
)
