/*
 * Shows the daily task list and plays a reward animation when a task's reward is collected. The
 * list arrives in onCreate as a parcelable ArrayList under the task_list argument, and
 * onViewCreated hands it to DailyTaskAdapter. The adapter calls back into onCollect with an
 * amount, a start point and a reward key. collectAnimation moves the matching icon from that point
 * toward its counter and then refreshes the counter text from mainUser. The on-screen back button
 * and the system back press both show the navigation again and load the home fragment.
 */
package com.galnorel.sorucevap.view.taskpage

import android.content.res.Resources
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.galnorel.sorucevap.HomeActivity
import com.galnorel.sorucevap.R
import com.galnorel.sorucevap.bindings.viewBindingWithBinder
import com.galnorel.sorucevap.databinding.FragmentDailyTasksBinding
import com.galnorel.sorucevap.model.TaskModel
import com.galnorel.sorucevap.util.absX
import com.galnorel.sorucevap.util.absY
import com.galnorel.sorucevap.util.mainUser
import com.galnorel.sorucevap.util.mainUserInit
import com.galnorel.sorucevap.util.storeAnimation
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DailyTasksFragment : Fragment(R.layout.fragment_daily_tasks), CollectRewardListener {

    val binding by viewBindingWithBinder(FragmentDailyTasksBinding::bind)
    private var taskList: ArrayList<TaskModel> = ArrayList()
    /**
     * Built with the initial empty list before onCreate replaces taskList from the arguments, so
     * onViewCreated must pass the loaded list through updateData for the rows to appear.
     */
    private var dailyTaskAdapter = DailyTaskAdapter(taskList, this)

    companion object {
        // Argument key for the task list. The three ANIM_ values serve as the reward keys
        // onCollect recognises and as the type that collectAnimation and increaseJokerText switch
        // on.
        private const val TASK_LIST = "task_list"
        private const val ANIM_SC = "sc"
        private const val ANIM_LETTER = "letter"
        private const val ANIM_WORD = "word"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without arguments taskList stays empty, and a bundle that lacks the key also yields an
        // empty list.
        arguments?.let { bundle ->
            taskList = bundle.getParcelableArrayList(TASK_LIST) ?: ArrayList()
        }

        // Registered with this fragment as owner, so it intercepts back presses only while the
        // fragment is active, and it sends them through the same click handler as the on-screen
        // back button.
        val callback = requireActivity().onBackPressedDispatcher.addCallback(this) {
            binding.btnBackTasks.performClick()
        }
        callback.isEnabled
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val homeActivity = (activity as HomeActivity)
        homeActivity.hideNavigation(Resources.getSystem().displayMetrics.heightPixels)

        if (isAdded && context != null) {
            // The counters are filled only when mainUserInit returns true; otherwise they keep
            // their layout text.
            if (mainUserInit()) {
                binding.txtShopSc.text = mainUser.sc.toString()
                binding.txtShopQuick.text = mainUser.word.toString()
                binding.txtShopExtra.text = mainUser.letter.toString()
            }

            with(binding) {
                dailyTaskRw.adapter = dailyTaskAdapter

                if (taskList.isNotEmpty()) {
                    dailyTaskAdapter.updateData(taskList)
                }

                btnBackTasks.setOnClickListener {
                    homeActivity.showNavigation()
                    homeActivity.loadHomeFragment()
                }
            }
        }
    }

    /**
     * Any key other than letter or word, such as an unknown key, animates as sc, so the type is
     * always one of the three constants increaseJokerText handles.
     */
    override fun onCollect(amount: Int, animX: Float, animY: Float, key: String) {
        val animType = when (key) {
            ANIM_LETTER -> ANIM_LETTER
            ANIM_WORD -> ANIM_WORD
            else -> ANIM_SC
        }
        collectAnimation(animType, amount, animX, animY)
    }

    private fun collectAnimation(type: String, amount: Int, animX: Float, animY: Float) {
        if (isAdded && context != null) {
            // A non-null memberStatus adds two extra icons that move alongside the main one; the
            // main animation below runs in both cases.
            if (mainUser.memberStatus != null) {
                // Premium animation 1
                viewLifecycleOwner.lifecycleScope.launch {
                    // Coroutines in the view lifecycle scope are cancelled when the view is
                    // destroyed, so a pending delay never reaches the binding after that.
                    delay(100)
                    binding.animSc2.post {
                        val animView = binding.animSc2
                        val imageResource = when (type) {
                            ANIM_LETTER -> R.drawable.ekstra_harf
                            ANIM_WORD -> R.drawable.hazir_cevap
                            else -> R.drawable.soru_cevap_joker
                        }
                        animView.setImageResource(imageResource)

                        // Posting again queues the animation behind the image change on the view's
                        // message queue; isAdded is checked again because the fragment may have
                        // been detached in the meantime.
                        animView.post {
                            if (isAdded) {
                                activity?.let { ac -> if (isAdded) (ac as HomeActivity).playCoin(500, 1) }
                                storeAnimation(
                                    animView,
                                    animX,
                                    animY,
                                    when (type) {
                                        // The target is the counter for the same type: a letter
                                        // reward goes to txtShopExtra, a word reward to
                                        // txtShopQuick and anything else to txtShopSc.
                                        ANIM_LETTER -> binding.txtShopExtra.absX()
                                        ANIM_WORD -> binding.txtShopQuick.absX()
                                        else -> binding.txtShopSc.absX()
                                    }.toFloat(),
                                    when (type) {
                                        ANIM_LETTER -> binding.txtShopExtra.absY()
                                        ANIM_WORD -> binding.txtShopQuick.absY()
                                        else -> binding.txtShopSc.absY()
                                    }.toFloat(),
                                    1000L
                                ) {
                                    // The main animation also updates the text, so
                                    // increaseJokerText can run twice for one collect; it only
                                    // rewrites the current value, so the second call shows the
                                    // same number.
                                    if (isAdded) increaseJokerText(type, amount)
                                }
                            }
                        }
                    }
                }

                // Premium animation 2
                viewLifecycleOwner.lifecycleScope.launch {
                    delay(100)
                    binding.animPrem1.post {
                        val animViewPrem = binding.animPrem1
                        animViewPrem.post {
                            if (isAdded) {
                                activity?.let { ac -> if (isAdded) (ac as HomeActivity).playCoin(500, 1) }
                                // Starts 60 units left of the start point and has an empty
                                // trailing block, so this copy never updates a counter; its image
                                // is whatever animPrem1 already shows.
                                storeAnimation(
                                    animViewPrem,
                                    animX - 60f,
                                    animY,
                                    when (type) {
                                        ANIM_LETTER -> binding.txtShopExtra.absX()
                                        ANIM_WORD -> binding.txtShopQuick.absX()
                                        else -> binding.txtShopSc.absX()
                                    }.toFloat(),
                                    when (type) {
                                        ANIM_LETTER -> binding.txtShopExtra.absY()
                                        ANIM_WORD -> binding.txtShopQuick.absY()
                                        else -> binding.txtShopSc.absY()
                                    }.toFloat(),
                                    1000L
                                ) {}
                            }
                        }
                    }
                }
            }

            // Main animation
            binding.animSc1.post {
                // This icon runs for every member status and is the only one that updates the
                // counter for non-members.
                val animView = binding.animSc1
                val imageResource = when (type) {
                    ANIM_LETTER -> R.drawable.ekstra_harf
                    ANIM_WORD -> R.drawable.hazir_cevap
                    else -> R.drawable.soru_cevap_joker
                }
                animView.setImageResource(imageResource)

                animView.post {
                    if (isAdded) {
                        activity?.let { ac -> if (isAdded) (ac as HomeActivity).playCoin(500, 1) }
                        storeAnimation(
                            animView,
                            animX,
                            animY,
                            when (type) {
                                ANIM_LETTER -> binding.txtShopExtra.absX()
                                ANIM_WORD -> binding.txtShopQuick.absX()
                                else -> binding.txtShopSc.absX()
                            }.toFloat(),
                            when (type) {
                                ANIM_LETTER -> binding.txtShopExtra.absY()
                                ANIM_WORD -> binding.txtShopQuick.absY()
                                else -> binding.txtShopSc.absY()
                            }.toFloat(),
                            1000L
                        ) {
                            if (isAdded) increaseJokerText(type, amount)
                        }
                    }
                }
            }
        }
    }

    /**
     * Ignores amount and shows the value mainUser holds when the animation ends, so the counter
     * matches mainUser rather than the old text plus amount; a type outside the three constants
     * changes nothing.
     */
    private fun increaseJokerText(type: String, amount: Int) {
        when (type) {
            ANIM_LETTER -> binding.txtShopExtra.text = mainUser.letter.toString()
            ANIM_WORD -> binding.txtShopQuick.text = mainUser.word.toString()
            ANIM_SC -> binding.txtShopSc.text = mainUser.sc.toString()
        }
    }

}
