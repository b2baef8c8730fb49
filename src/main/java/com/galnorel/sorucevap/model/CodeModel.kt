/*
 * Maps a Firestore document's amount, code and uid fields by explicit name; defaults permit
 * no-argument construction.
 */
package com.galnorel.sorucevap.model

import com.google.firebase.firestore.PropertyName

data class CodeModel(
    @get:PropertyName("amount") @set:PropertyName("amount")
    var amount: Int = 0,
    @get:PropertyName("code") @set:PropertyName("code")
    var code: String = "",
    @get:PropertyName("uid") @set:PropertyName("uid")
    var uid: String = ""
)
