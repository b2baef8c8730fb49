// Stand-in for the Adapty SDK (io.adapty:android-sdk is not served): a billing service that answers UNPAID.
// Paywalls and their products (with prices) are read from /com/adapty/products.json on the class path.
// makePurchase always fails with an AdaptyError; getPurchaserInfo and restorePurchases report no access level.
// [testPurchaserInfo] is a hook for TEST CODE ONLY: no class, start or setting of the app may set it.
// Every callback is posted to the main looper. Written from the app's callers.
package com.adapty

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.annotation.VisibleForTesting
import com.adapty.errors.AdaptyError
import com.adapty.models.PaywallModel
import com.adapty.models.ProductModel
import com.adapty.models.PurchaserInfoModel
import com.adapty.utils.ProfileParameterBuilder
import com.android.billingclient.api.SkuDetails
import org.json.JSONObject

object Adapty {
    /**
     * Only test code may set this (and should reset it to null afterwards): when set, purchases succeed
     * and it is the purchaser info reported. No app class touches it.
     */
    @VisibleForTesting
    var testPurchaserInfo: PurchaserInfoModel? = null

    private var customerUserId: String? = null
    private var profile: ProfileParameterBuilder? = null

    private fun purchaserInfo() = testPurchaserInfo ?: PurchaserInfoModel()

    private fun post(block: () -> Unit) {
        Handler(Looper.getMainLooper()).post(block)
    }

    fun getPaywalls(callback: (paywalls: List<PaywallModel>?, products: List<ProductModel>?, error: AdaptyError?) -> Unit) {
        val paywalls = try {
            val text = javaClass.getResourceAsStream("/com/adapty/products.json")!!.bufferedReader().use { it.readText() }
            val list = JSONObject(text).getJSONArray("paywalls")
            (0 until list.length()).map { i ->
                val paywall = list.getJSONObject(i)
                val products = paywall.getJSONArray("products")
                PaywallModel(paywall.getString("developerId"),
                    (0 until products.length()).map { ProductModel(SkuDetails(products.getJSONObject(it).toString())) })
            }
        } catch (e: Exception) {
            post { callback(null, null, AdaptyError("Paywalls could not be read: ${e.message}")) }
            return
        }
        post { callback(paywalls, paywalls.flatMap { it.products }, null) }
    }

    fun makePurchase(
        activity: Activity,
        product: ProductModel,
        callback: (purchaserInfo: PurchaserInfoModel?, purchaseToken: String?, transactionId: String?, product: ProductModel, error: AdaptyError?) -> Unit
    ) {
        val paid = testPurchaserInfo
        post {
            if (paid == null) callback(null, null, null, product, AdaptyError("Billing is unavailable: ${product.vendorProductId} was not purchased"))
            else callback(paid, null, null, product, null)
        }
    }

    fun getPurchaserInfo(forceUpdate: Boolean, callback: (purchaserInfo: PurchaserInfoModel?, error: AdaptyError?) -> Unit) {
        val info = purchaserInfo()
        post { callback(info, null) }
    }

    fun restorePurchases(callback: (purchaserInfo: PurchaserInfoModel?, restored: List<ProductModel>?, error: AdaptyError?) -> Unit) {
        val info = purchaserInfo()
        post { callback(info, null, null) }
    }

    fun updateProfile(params: ProfileParameterBuilder, callback: (error: AdaptyError?) -> Unit) {
        profile = params
        post { callback(null) }
    }

    fun identify(customerUserId: String, callback: (error: AdaptyError?) -> Unit) {
        this.customerUserId = customerUserId
        post { callback(null) }
    }

    fun logout(callback: (error: AdaptyError?) -> Unit) {
        customerUserId = null
        profile = null
        post { callback(null) }
    }

    fun closePaywall() {
    }
}
