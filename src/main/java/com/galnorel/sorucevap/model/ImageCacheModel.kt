package com.galnorel.sorucevap.model

import android.net.Uri

/**
 * A player's profile picture address; a null uri marks a picture that could not be found.
 */
data class ImageCacheModel(
    val uid: String,
    val uri: Uri?
)
