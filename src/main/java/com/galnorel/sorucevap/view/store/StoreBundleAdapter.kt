/*
 * Shows store bundles as cards in a RecyclerView, pairing each BundleModel with the ProductModel
 * whose vendorProductId equals its androidID to fill the price and localized title and to wire the
 * click. A tap hands the matched ProductModel to the optional StoreAdapterInterface listener. When
 * more than one bundle is shown, card width and horizontal padding are set at once if the card is
 * already laid out, or else after its next layout pass. Each bind also fetches a language-specific
 * image URL from Firebase Storage and loads it with Glide. updateData swaps only the bundle list;
 * the product list stays as passed to the constructor.
 */
package com.galnorel.sorucevap.view.store

import android.annotation.SuppressLint
import android.app.Activity
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.adapty.models.ProductModel
import com.bumptech.glide.Glide
import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.StorageReference
import com.google.firebase.storage.ktx.storage
import com.galnorel.sorucevap.databinding.ItemBundleBinding
import com.galnorel.sorucevap.model.BundleModel
import com.galnorel.sorucevap.util.returnByLanguage

class StoreBundleAdapter(
    private var bundleList:ArrayList<BundleModel>,
    private var bundleListSkuDetail: ArrayList<ProductModel>,
    val listener: StoreAdapterInterface?
) :
    RecyclerView.Adapter<StoreBundleAdapter.StoreBundleViewHolder>() {

    /**
     * Storage root reference; image paths built in onBindViewHolder are resolved as children of
     * it.
     */
    private val storage: StorageReference = Firebase.storage.reference

    /**
     * Stores the given list reference itself and rebinds every visible item, since
     * notifyDataSetChanged carries no per-item change information.
     */
    fun updateData(data:ArrayList<BundleModel>){
        bundleList = data
        notifyDataSetChanged()
    }

    class StoreBundleViewHolder(val binding: ItemBundleBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Read once when the holder is created, from the layout's own start padding, so the later
         * setPadding calls on this card never compound; with a base of 16 px the edge side gets 16
         * and the inner side 8.
         */
        val basePadding = binding.itemBundle.paddingStart
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): StoreBundleViewHolder {
        val binding =
            ItemBundleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return StoreBundleViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return bundleList.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: StoreBundleViewHolder, position: Int) {
        val model = bundleList[position]
        // Scans every product for each bind; if none matches, price, title and click listener are
        // not set here and keep whatever the recycled view last held.
        for (modelSkuDetail in bundleListSkuDetail) {
            // If several products share the same id, the last match in the list sets the texts and
            // listener.
            if (model.androidID == modelSkuDetail?.vendorProductId) {
                holder.binding.txtItemBundlePrice.text = modelSkuDetail.skuDetails?.price
                holder.binding.txtBundleName.text =
                    returnByLanguage(
                        holder.binding.root.context,
                        model.titleTr,
                        model.titleEn
                    )

                holder.binding.itemBundle.setOnClickListener {
                    listener?.onBundleClick(modelSkuDetail)
                }
            }
        }

        // With several bundles, each card takes 80% of the screen width and padding depends on its position
        if (bundleList.size > 1) {
            val itemBundle = holder.binding.itemBundle
            // A card that is laid out with no pending layout has current dimensions, so sizing can
            // run now; otherwise it waits for the layout listener below.
            if (ViewCompat.isLaidOut(itemBundle) && !itemBundle.isLayoutRequested) {
                // Based on the full system display width; on a 1080 px wide screen this gives 864
                // px.
                val cardWidth = (Resources.getSystem().displayMetrics.widthPixels * .8).toInt()
                val cardHeight = holder.binding.itemBundle.height

                holder.binding.itemBundle.layoutParams.width = cardWidth

                val padding = holder.basePadding

                // With base padding 16: first card gets (16, 0, 8, 0), last gets (8, 0, 16, 0),
                // middle ones (8, 0, 8, 0), so two neighbouring cards show a 16 px gap.
                if (position == 0) {
                    holder.binding.itemBundle.setPadding(padding, 0, (padding * .5).toInt(), 0)
                } else if (position == itemCount - 1) {
                    holder.binding.itemBundle.setPadding((padding * .5).toInt(), 0, padding, 0)
                } else {
                    holder.binding.itemBundle.setPadding((padding * .5).toInt(), 0, (padding * .5).toInt(), 0)
                }
            } else {
                itemBundle.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // Removing the listener on its first call keeps this sizing from running
                        // again on every later layout change of the view.
                        v.removeOnLayoutChangeListener(this)
                        val cardWidth =
                            (Resources.getSystem().displayMetrics.widthPixels * .8).toInt()
                        val cardHeight = holder.binding.itemBundle.height

                        holder.binding.itemBundle.layoutParams.width = cardWidth

                        val padding = holder.basePadding

                        if (position == 0) {
                            holder.binding.itemBundle.setPadding(
                                padding,
                                0,
                                (padding * .5).toInt(),
                                0
                            )
                        } else if (position == itemCount - 1) {
                            holder.binding.itemBundle.setPadding(
                                (padding * .5).toInt(),
                                0,
                                padding,
                                0
                            )
                        } else {
                            holder.binding.itemBundle.setPadding(
                                (padding * .5).toInt(),
                                0,
                                (padding * .5).toInt(),
                                0
                            )
                        }
                    }
                })
            }
        }

        val context = holder.binding.root.context
        if (context != null) {
            // returnByLanguage picks between the Turkish and English image names, both under the
            // "bundles/" folder.
            storage.child(
                returnByLanguage(
                    context,
                    "bundles/" + model.imgTr,
                    "bundles/" + model.imgEn
                )
            ).downloadUrl.addOnSuccessListener { uri ->
                if (holder.adapterPosition == position && (context as? Activity)?.isDestroyed != true) {
                    Glide.with(context).load(uri).into(holder.binding.imgItemBundle)
                    // The purchase button is revealed once the image load has been started, not
                    // when it finishes.
                    holder.binding.btnItemBundlePurchase.visibility = View.VISIBLE
                }
            }.addOnFailureListener { }
        }
    }

    companion object{
        private const val STATUS_WAITING = "waiting"
        private const val STATUS_DENY = "deny"
    }
}
