/*
 * Maps a Firestore bundle document with Turkish and English titles and images, per-platform IDs
 * and a list of ContentModel entries.
 */
package com.galnorel.sorucevap.model

import com.google.firebase.firestore.PropertyName

/**
 * Stored keys are lowercase, such as imgtr and titleen, while the properties are camel-cased, so
 * the annotations on both accessors keep reads and writes on the same keys.
 */
data class BundleModel(
    @get:PropertyName("imgtr")
    @set:PropertyName("imgtr")
    var imgTr: String="",
    @get:PropertyName("imgen")
    @set:PropertyName("imgen")
    var imgEn: String="",
    @get:PropertyName("iosId")
    @set:PropertyName("iosId")
    var iosID: String="",
    @get:PropertyName("androidId")
    @set:PropertyName("androidId")
    var androidID: String="",
    @get:PropertyName("content")
    @set:PropertyName("content")
    var content: ArrayList<ContentModel> =ArrayList(),
    @get:PropertyName("titleen")
    @set:PropertyName("titleen")
    var titleEn: String="",
    @get:PropertyName("titletr")
    @set:PropertyName("titletr")
    var titleTr: String=""
)
