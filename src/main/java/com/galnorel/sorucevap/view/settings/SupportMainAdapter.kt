/*
 * Lists FaqModel items in a RecyclerView, each shown by its title in the device language. Tapping
 * a row does one of two things, fixed for the adapter's life by isContract: open HomeActivity's
 * detail fragment with the localized title and text in a Bundle, or open text_tr as a link in a
 * browser. updateData swaps the whole list and redraws every row.
 */
package com.galnorel.sorucevap.view.settings

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galnorel.sorucevap.HomeActivity
import com.galnorel.sorucevap.databinding.ItemSupportMainBinding
import com.galnorel.sorucevap.model.FaqModel
import com.galnorel.sorucevap.util.returnByLanguage

/**
 * Bu sınıf Yardım ve Destek sayfasındaki sorular için kullanılan Adaptördür.
 * @param questions => Sorular
 * @param isContract => Sorular yerine sözleşmeler gelecek mi
 */

class SupportMainAdapter(private var questions: ArrayList<FaqModel>, private val isContract: Boolean = false): RecyclerView.Adapter<SupportMainAdapter.SupportMainViewHolder>() {

    /*
        Datalar Güncellendi
     */
    fun updateData(data: ArrayList<FaqModel>){
        questions = data
        // Rebinds every row without item diffing, so any size change in the new list is handled.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SupportMainViewHolder {
        val binding = ItemSupportMainBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return SupportMainViewHolder(binding)
    }

    /*
        Liste uzunluğu alındı
     */
    override fun getItemCount(): Int {
        return questions.size
    }

    override fun onBindViewHolder(holder: SupportMainViewHolder, position: Int) {
        // The click listener below captures this model, so each tap acts on the item bound at that
        // moment.
        val model = questions[position]
        // Başlık atandı
        holder.binding.txtItemSupport.text = holder.binding.root.context.returnByLanguage(model.title_tr, model.title_en)
        // Soruya/Sözleşmeye basınca işlemler
        holder.binding.itemSupportMain.setOnClickListener {
            if (!isContract){
                // The row's context must be a HomeActivity; any other context throws
                // ClassCastException.
                val activity = holder.binding.root.context as HomeActivity
                val bundle = Bundle().apply {
                    putString(TITLE, holder.binding.root.context.returnByLanguage(model.title_tr, model.title_en))
                    putString(TEXT, holder.binding.root.context.returnByLanguage(model.text_tr, model.text_en))
                }
                activity.loadSupportSubFragment(bundle)
            }else{
                // In contract mode text_tr is used as the link whatever the language, so it must
                // hold a URL.
                openBrowser(holder.binding.root.context, model.text_tr)
            }
        }
    }

    /**
     * sözleşmeler için kullanılan tarayıcı açma fonksiyonu
     * @param mContext context verisi
     * @param link açılmak istenen url verisi
     */
    private fun openBrowser(mContext: Context, link: String){
        try {
            mContext.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        }catch (_: ActivityNotFoundException){}
    }

    companion object{
        /**
         * Bundle keys for the title and text passed to loadSupportSubFragment.
         */
        private const val TITLE = "title"
        private const val TEXT = "text"
    }

    /**
     * ViewHolder sınıfı
     */
    class SupportMainViewHolder(val binding: ItemSupportMainBinding) : RecyclerView.ViewHolder(binding.root)
}
