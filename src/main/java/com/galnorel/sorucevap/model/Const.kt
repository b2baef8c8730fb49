/*
 * Collects shared string keys as constants, including event names and purchase identifiers, and
 * offers one helper that sends a batch of events to both Firebase Analytics and the daily task
 * counter.
 */
package com.galnorel.sorucevap.model

import android.content.Context
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

object Const {
    const val LTAG = "devDebug"
    const val RUN_MODE_IS_TEST = false
    const val PLAY_GAME_WITH_FRIEND = "play_game_friend"
    const val PLAY_GAME_TRAIN = "play_game_train"
    const val PLAY_GAME = "play_game"
    const val LOBBY_GAME_ID = "lobby_game_id"
    const val MATCHER_USERS = "matcher_users"

    const val WIN_NO_JOKER_GAME = "win_no_joker_game"
    const val WIN_JOKER_GAME = "win_joker_game"
    const val PLAY_GAME_RATED = "play_game_rated"
    const val PLAY_GAME_SUCCESS_RATED = "play_game_success_rated"
    const val PLAY_GAME_SUCCESS_WITH_FRIEND = "play_game_success_with_friend"

    const val CONS_SC = "cons_sc"
    const val WORD_PRICE = "word_price"
    const val LETTER_PRICE = "letter_price"

    const val AFTER_ANSWERED = "afterAnswered"
    const val IS_FROM_TIME_SPRINT = "isFromTimeSprint"
    const val ANSWER_QUESTION = "answer_question"
    const val ANSWER_SEQ_THREE_QUESTION = "answer_seq_three_question"
    const val ANSWER_SEQ_FOUR_QUESTION = "answer_seq_four_question"
    const val ANSWER_REWARDED_QUESTION = "answer_rewarded_question"
    const val SELECTED_ARRAY_INDEX = "selectedArrayIndex"

    /**
     * Each of these three identifiers has a counterpart below that differs only by a "dc" prefix.
     */
    const val SKU10 = "10_sc"
    const val SKU100 = "100_sc"
    const val SKU1000 = "1000_sc"

    const val DCSKU10 = "dc10_sc"
    const val DCSKU100 = "dc100_sc"
    const val DCSKU1000 = "dc1000_sc"

    const val BUY_HC = "buy_hc"
    const val BUY_EH = "buy_eh"

    const val PREMIUM_WEEKLY = "weekly"
    const val PREMIUM_MONTHLY = "monthly"

    /**
     * Logs each event to Analytics and advances the daily tasks the events count toward.
     */
    fun analyticsGlobe(context: Context?, events: ArrayList<String>) {
        // Each string is logged as its own event with no parameters, in list order; an empty list
        // logs nothing but still reaches the task counter.
        events.forEach { Firebase.analytics.logEvent(it, null) }
        // A new TaskCountManager is built on each call and gets the same list along with the
        // context, which may be null.
        TaskCountManager().editTaskCount(context, events)
    }
}
