package com.galnorel.sorucevap.model

import com.google.firebase.firestore.PropertyName

/**
 * The general/0 document: the store bundles and the Time Sprint settings.
 */
data class GeneralModel(
    @get:PropertyName("bundleList") @set:PropertyName("bundleList") var bundleList: ArrayList<BundleModel> = ArrayList(),
    @get:PropertyName("timeSprint") @set:PropertyName("timeSprint") var timeSprint: TimeSprintGeneralModel? = null
)
