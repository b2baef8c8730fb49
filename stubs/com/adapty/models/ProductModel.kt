// Stand-in for the Adapty SDK (io.adapty:android-sdk is not served): a store product, read from Play Billing's SkuDetails.
// Written from the app's callers.
package com.adapty.models

import com.android.billingclient.api.SkuDetails
import java.math.BigDecimal

class ProductModel(skuDetails: SkuDetails) {
    val skuDetails: SkuDetails? = skuDetails
    val vendorProductId: String = skuDetails.sku
    val price: BigDecimal = BigDecimal.valueOf(skuDetails.priceAmountMicros, 6)
    val currencyCode: String? = skuDetails.priceCurrencyCode
}
