// Stand-in for the Adapty SDK (io.adapty:android-sdk is not served): a paywall and its products. Written from the app's callers.
package com.adapty.models

class PaywallModel(val developerId: String, val products: List<ProductModel>)
