/*
 * Callback contract through which store bundle cards report a tapped product.
 */
package com.galnorel.sorucevap.view.store

import com.adapty.models.ProductModel

interface StoreAdapterInterface {
    fun onBundleClick(skuDetail: ProductModel?)
}
