/*
 * Shows a support list in one of two modes chosen by a boolean argument: either FAQ entries
 * fetched from the Firestore "faq" collection, or three fixed entries whose text holds agreement
 * and policy links. The flag is read in onCreate, and onViewCreated then uses it to pick the
 * adapter mode and the data source, so the flag must already be set by then. Both modes fill the
 * same faqList and push it into the adapter through updateData. The system back press and the back
 * button both return to the settings screen through HomeActivity.
 */
package com.galnorel.sorucevap.view.settings

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.galnorel.sorucevap.HomeActivity
import com.galnorel.sorucevap.R
import com.galnorel.sorucevap.bindings.viewBindingWithBinder
import com.galnorel.sorucevap.databinding.FragmentSupportMainBinding
import com.galnorel.sorucevap.model.FaqModel

class SupportMainFragment : Fragment(R.layout.fragment_support_main) {
    private val binding by viewBindingWithBinder(FragmentSupportMainBinding::bind)
    /**
     * Stays false when no arguments are given or the key is absent.
     */
    private var isContract = false
    private val faqList = ArrayList<FaqModel>()
    /**
     * Built in the default mode. In contract mode it is replaced in onViewCreated, and both
     * instances are built on the same faqList.
     */
    private var supportMainAdapter = SupportMainAdapter(faqList)
    private val db = Firebase.firestore



    companion object {
        private const val IS_CONTRACT = "contract"
        private const val LINK_USER_AGREEMENT = "https://studio.example/user-aggrement/"
        private const val LINK_PRIVACY_POLICY = "https://studio.example/privacy-policy/"
        private const val LINK_KVKK= "https://studio.example/gdpr/"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            isContract = it.getBoolean(IS_CONTRACT, false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Back press is routed through the button's click, so both paths play the click sound and
        // load the settings fragment.
        requireActivity().onBackPressedDispatcher.addCallback(owner = this){
            binding.btnBackMainSup.performClick()
        }.isEnabled

        // Must run before the adapter is attached, or the list would show the default mode.
        if (isContract) supportMainAdapter = SupportMainAdapter(faqList, true)
        binding.supportMainRw.adapter = supportMainAdapter

        // The host activity must be a HomeActivity for this cast to succeed.
        binding.btnBackMainSup.setOnClickListener {
            (activity as HomeActivity).apply {
                playClick()
                loadSettingsFragment()
            }

        }
        if (isContract) setContractView() else getData()
    }

    private fun getData() {
        // Fetches the whole collection asynchronously. The list is cleared only on success, and
        // documents that map to null are skipped.
        db.collection("faq").get().addOnSuccessListener { snapshot ->
            faqList.clear()
            snapshot.documents.forEach { doc ->
                doc.toObject(FaqModel::class.java)?.let { faqList.add(it) }
            }
            supportMainAdapter.updateData(faqList)
        }
    }

    /**
     * Builds entries with order 0, 1 and 2. For example, order 1 gives "Privacy Policies", its
     * Turkish title and the privacy link. The link goes into text_tr only.
     */
    private fun setContractView() {
        faqList.clear()
        for (i in 0 until 3) {
            FaqModel().apply {
                order = i
                title_en = when (order) {
                    0 -> "User Agreement"
                    1 -> "Privacy Policies"
                    else -> "GDPR Text"
                }
                title_tr = when (order) {
                    0 -> "Kullanıcı Sözleşmesi"
                    1 -> "Gizlilik Politikaları"
                    else -> "KVKK Aydınlatma Metni"
                }
                text_tr = when (order) {
                    0 -> LINK_USER_AGREEMENT
                    1 -> LINK_PRIVACY_POLICY
                    else -> LINK_KVKK
                }
            }.let {
                faqList.add(it)
            }
        }
        supportMainAdapter.updateData(faqList)
    }
}
