// Stand-in for the Adapty SDK (io.adapty:android-sdk is not served): what a user has bought. The stand-in itself
// only ever reports one with nothing in it (unpaid); filled ones are built by test code alone. Written from the app's callers.
package com.adapty.models

class PurchaserInfoModel(
    val accessLevels: Map<String, AccessLevelInfoModel> = emptyMap(),
    val subscriptions: Map<String, SubscriptionInfoModel> = emptyMap(),
    val nonSubscriptions: Map<String, List<NonSubscriptionInfoModel>> = emptyMap()
)

class AccessLevelInfoModel(val isActive: Boolean, val vendorProductId: String, val expiresAt: String?)

class SubscriptionInfoModel(val vendorTransactionId: String?)

class NonSubscriptionInfoModel(val vendorTransactionId: String?)
