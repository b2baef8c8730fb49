/*
 * Gathers shared UI helpers: view animations built on ViewPropertyAnimator and ObjectAnimator,
 * text spans, dp conversion and margins, language lookup and locale setup, alert dialogs inflated
 * from view bindings, keyboard and clipboard helpers, and date arithmetic. The language choice
 * comes from the "appData" preferences through getSelectedLanguage and feeds both returnByLanguage
 * and setAppLocale, so all localized text here depends on that one stored value. Dialog builders
 * read the shared mainUser and Firebase Storage. getServerDate adds the shared dateDiff offset
 * that setDateDiff sets. Many extension functions have a plain twin with a distinct @JvmName that
 * takes the receiver as its first argument.
 */
package com.galnorel.sorucevap.util

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Typeface
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.getSystemService
import androidx.core.content.res.ResourcesCompat
import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.ktx.storage
import com.galnorel.sorucevap.R
import com.galnorel.sorucevap.databinding.AlertErrorBinding
import com.galnorel.sorucevap.databinding.DialogChestBinding
import com.galnorel.sorucevap.databinding.DialogVipBannerBinding
import com.galnorel.sorucevap.model.ChestModel
import com.galnorel.sorucevap.model.UserModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.random.Random

/**
 * Target Y for storeAnimation's first phase when no start Y is given.
 */
private const val ANIM_CURVE_LENGTH = 40f
/**
 * Base duration in ms. The bottom animations use it and a quarter of it (50 ms), defaultAnimation
 * uses it minus 50 (150 ms), and the gift animations multiply it by the item index.
 */
private const val ANIM_DURATION = 200L
/**
 * Length of bgAnimation's single move: 15 seconds.
 */
private const val ANIM_DURATION_GAME = 15000L

/**
 * Storage root reference; selectableGiftDialog resolves the discount image path from it.
 */
private val storage = Firebase.storage.reference
const val LANG_TR = "tr"
const val LANG_EN = "en"
/**
 * Returned by getSelectedLanguage when there is no Context to read preferences from.
 */
const val LANG_DEF = LANG_TR

/**
 * Moves the view to the absolute coordinates (lastX, lastY) over ANIM_DURATION_GAME in one step,
 * with no end action.
 */
fun View.bgAnimation(lastX : Float, lastY :Float) {
    animate().x(lastX).y(lastY)
        .setDuration(ANIM_DURATION_GAME).start()
}
@JvmName("bgAnimationOf") fun bgAnimation(view: View, lastX: Float, lastY: Float) = view.bgAnimation(lastX, lastY)

/**
 * Starts an endless bob. It animates translationY to value over dur, and when that ends it hands
 * off to downAnimation with -value and twice the duration, which hands back with value and the
 * original duration. The chain continues only while the view is VISIBLE at each end callback.
 * Example: value -20 and dur 300 give -20 in 300 ms, then +20 in 600 ms, then -20 in 300 ms, and
 * so on.
 */
fun View.upAnimation(value : Float, dur : Long) {
    ObjectAnimator.ofFloat(this, "translationY", value).apply {
        duration = dur
        start()
        // Only onAnimationEnd does any work, so attaching the listener after start() still drives
        // the chain.
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animator: Animator) {
                // This is checked at every end, so making the view GONE or INVISIBLE breaks the
                // up/down loop.
                if (this@upAnimation.visibility == View.VISIBLE)
                    this@upAnimation.downAnimation(-value, dur * 2)
            }

            override fun onAnimationCancel(animator: Animator) {}

            override fun onAnimationRepeat(animator: Animator) {}

            override fun onAnimationStart(animator: Animator) {}
        })
    }
}

/**
 * Returns the en text only when the stored language equals LANG_EN. Any other value, including the
 * LANG_DEF fallback for a null context, returns the tr text.
 */
fun returnByLanguage(context : Context?, tr: String, en: String): String {
    return if (context.getSelectedLanguage() == LANG_EN) en else tr
}
@JvmName("returnByLanguageExt") fun Context?.returnByLanguage(tr: String, en: String): String = returnByLanguage(this, tr, en)

/**
 * Mirror of upAnimation. It moves translationY to value over dur and, while the view stays
 * VISIBLE, calls upAnimation with -value and half the duration, which restores the up leg's
 * original timing.
 */
private fun View.downAnimation(value : Float, dur : Long) {
    ObjectAnimator.ofFloat(this, "translationY", value).apply {
        duration = dur
        start()
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animator: Animator) {
                if (this@downAnimation.visibility == View.VISIBLE)
                    this@downAnimation.upAnimation(-value, dur / 2)
            }

            override fun onAnimationCancel(animator: Animator) {}

            override fun onAnimationRepeat(animator: Animator) {}

            override fun onAnimationStart(animator: Animator) {}
        })
    }
}

/**
 * Resolves the drawable through ContextCompat, so the context's theme applies.
 */
fun Context.getMyDrawable(id : Int) : Drawable? {
    return ContextCompat.getDrawable(this, id)
}
@JvmName("getMyDrawableOf") fun getMyDrawable(context: Context, id: Int): Drawable? = context.getMyDrawable(id)

/**
 * Colours only the first occurrence of word. If word is absent, indexOf gives -1, setSpan throws
 * IndexOutOfBoundsException, the catch prints a message and the text stays unchanged. Example: for
 * the text "Win 50 coins" and the word "50", the span covers indices 4 to 6.
 */
fun TextView.setColouredSpan(word: String, color: Int) {
    val textToSpan: Spannable = SpannableString(this.text)
    val firstWordStartIndex: Int = this.text.indexOf(word)
    val firstWordEndIndex: Int = this.text.indexOf(word)+word.length
    try {
        textToSpan.setSpan(
            ForegroundColorSpan(color),
            firstWordStartIndex,
            firstWordEndIndex,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The span was set on a SpannableString copy, so the copy must be assigned back for it to
        // show.
        this.text = textToSpan
    } catch (e: IndexOutOfBoundsException) {
        println("'$word' was not not found in TextView text")
    }
}

/**
 * Uses the same first-occurrence logic as setColouredSpan but applies the font resource through
 * CustomTypefaceSpan, with an empty first argument.
 */
fun TextView.setFontSpan(word: String, font: Int) {
    val textToSpan: Spannable = SpannableString(this.text)
    val firstWordStartIndex: Int = this.text.indexOf(word)
    val firstWordEndIndex: Int = this.text.indexOf(word) + word.length

    try {
        val words: Typeface = ResourcesCompat.getFont(context, font)!!
        textToSpan.setSpan(
            CustomTypefaceSpan("", words),
            firstWordStartIndex,
            firstWordEndIndex,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        this.text = textToSpan
    } catch (e: IndexOutOfBoundsException) {
        println("'$word' was not not found in TextView text")
    }
}
@JvmName("setFontSpanOf") fun setFontSpan(textView: TextView, word: String, font: Int) = textView.setFontSpan(word, font)

/**
 * getLocationOnScreen fills a two-element array with x then y in screen pixels. Each call
 * allocates a fresh array and reads one index.
 */
fun View.absX(): Int = IntArray(2).also { getLocationOnScreen(it) }[0]
fun View.absY(): Int = IntArray(2).also { getLocationOnScreen(it) }[1]
@JvmName("absXOf") fun absX(view: View): Int = view.absX()
@JvmName("absYOf") fun absY(view: View): Int = view.absY()

/**
 * Sets margins given in dp, each converted to whole pixels, and null sides keep their current
 * margin. It does nothing when the view's layout params are not MarginLayoutParams.
 */
fun View.margin(
    left: Float? = null,
    top: Float? = null,
    right: Float? = null,
    bottom: Float? = null,
) {
    // Edits the existing params object in place rather than assigning a new one.
    layoutParams<ViewGroup.MarginLayoutParams> {
        left?.run { leftMargin = dpToPx(this) }
        top?.run { topMargin = dpToPx(this) }
        right?.run { rightMargin = dpToPx(this) }
        bottom?.run { bottomMargin = dpToPx(this) }
    }
}
@JvmName("marginOf") fun margin(view: View, left: Float?, top: Float?, right: Float?, bottom: Float?) = view.margin(left, top, right, bottom)

/**
 * Runs block on the view's current layout params only when they are of type T. The reified type
 * makes the runtime is-check possible, and in every other case the call is silently skipped.
 */
inline fun <reified T : ViewGroup.LayoutParams> View.layoutParams(block: T.() -> Unit) {
    if (layoutParams is T) block(layoutParams as T)
}

fun View.dpToPx(dp: Float): Int = context.dpToPx(dp)

/**
 * applyDimension multiplies dp by the display density and toInt truncates. For example, 10 dp at
 * density 2.75 is 27.5, which becomes 27 px.
 */
fun Context.dpToPx(dp: Float): Int = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP,
    dp,
    resources.displayMetrics
).toInt()

/**
 * Reads the "language" key from the private "appData" preferences. LANG_DEF comes back only when
 * the Context is null; with a Context, the stored string or the given default is returned.
 */
fun Context?.getSelectedLanguage(): String {
    val sharedPref = this?.getSharedPreferences("appData", Context.MODE_PRIVATE)
    return sharedPref?.getString("language", "") ?: LANG_DEF
}
@JvmName("getSelectedLanguageOf") fun getSelectedLanguage(context: Context?): String = context.getSelectedLanguage()

/**
 * Builds a Locale from the stored language, makes it the JVM default, writes it and its layout
 * direction into the configuration, and returns a new context created from that configuration.
 * Only the returned context resolves resources for that configuration, so callers must use it
 * rather than the receiver.
 */
fun Context.setAppLocale() : Context {
    val locale = Locale(getSelectedLanguage())
    Locale.setDefault(locale)
    val config = this.resources.configuration
    config.setLocale(locale)
    config.setLayoutDirection(locale)
    return createConfigurationContext(config)
}
@JvmName("setAppLocaleOf") fun setAppLocale(context: Context): Context = context.setAppLocale()

/**
 * Settles the view in two steps: it moves to absolute Y animSize - 40 over ANIM_DURATION, then to
 * animSize over a quarter of that, and only then runs the callback. Example: an animSize of 800
 * reaches 760 in 200 ms, then 800 in 50 ms.
 */
fun View.bottomEnterAnimate(animSize: Float, executeAfterAnimation: () -> Unit) {
    animate().y(animSize - 40).setDuration(ANIM_DURATION).withEndAction {
        animate().y(animSize).setDuration(ANIM_DURATION / 4).withEndAction {
            executeAfterAnimation()
        }.start()
    }.start()
}
@JvmName("bottomEnterAnimateOf") fun bottomEnterAnimate(view: View, animSize: Float, executeAfterAnimation: () -> Unit) = view.bottomEnterAnimate(animSize, executeAfterAnimation)

/**
 * Works in reverse of bottomEnterAnimate. It first moves to a Y equal to the view's own height
 * minus 40 over 50 ms, then to animSize over 200 ms, then sets the view GONE. The callback runs
 * only when route is true, and always after the view is hidden.
 */
fun View.bottomExitAnimate(animSize: Float, route : Boolean ,executeAfterAnimation: () -> Unit) {
    animate().y(height.toFloat() - 40).setDuration(ANIM_DURATION / 4).withEndAction {
        animate().y(animSize).setDuration(ANIM_DURATION).withEndAction {
            visibility = View.GONE
            if (route) executeAfterAnimation()
        }.start()
    }.start()
}
@JvmName("bottomExitAnimateOf") fun bottomExitAnimate(view: View, animSize: Float, route: Boolean, executeAfterAnimation: () -> Unit) = view.bottomExitAnimate(animSize, route, executeAfterAnimation)

/**
 * Moves to absolute Y pos. The default duration is ANIM_DURATION - 50, which is 150 ms, and the
 * end action is empty.
 */
fun View.defaultAnimation(pos : Float, duration : Long = ANIM_DURATION - 50) {
    animate().y(pos).setDuration(duration).withEndAction {  }.start()
}

/**
 * Splits on single spaces only, so repeated spaces yield empty words that are rejoined unchanged.
 * Each non-empty word gets its first letter upper-cased through capitalize.
 */
fun String.capitalizeWords(): String =
    split(" ").joinToString(" ") { word -> word.capitalize() }

/**
 * Shows the view on top of its siblings at (firstPosX, firstPosY), animates Y to firstPosY for
 * half of duration (a hold in place when it is given), then moves to (lastPosX, lastPosY) over the
 * full duration, runs the callback and hides the view. Null coordinates become 0, a null start Y
 * makes the first phase move to Y = ANIM_CURVE_LENGTH, and a null duration makes both phases
 * immediate. Example: a duration of 600 gives a 300 ms hold, then a 600 ms move.
 */
fun View.storeAnimation(firstPosX : Float?, firstPosY : Float?, lastPosX : Float?, lastPosY : Float?, duration : Long?, executeAfterAnimation: () -> Unit) {
    visibility = View.VISIBLE
    bringToFront()
    x = firstPosX ?: 0.0f
    y = firstPosY ?: 0.0f
    animate().y(firstPosY ?: (0f + ANIM_CURVE_LENGTH)).setDuration((duration ?: 0L) / 2).withEndAction {
        animate().x(lastPosX ?: 0f).y(lastPosY ?: 0f).setDuration(duration ?: 0L).withEndAction {
            executeAfterAnimation()
            visibility = View.GONE
        }.start()
    }.start()
}
@JvmName("storeAnimationOf") fun storeAnimation(view: View, firstPosX: Float?, firstPosY: Float?, lastPosX: Float?, lastPosY: Float?, duration: Long?, executeAfterAnimation: () -> Unit) = view.storeAnimation(firstPosX, firstPosY, lastPosX, lastPosY, duration, executeAfterAnimation)

/**
 * Runs three phases. First it scales the view to 5%. Next it grows the view back to full size
 * while moving to Y firstHeight over index * ANIM_DURATION + 600 ms. Last it moves to a computed X
 * and to Y userY over 50 * index + 200 ms, then runs the callback and hides the view. The X is
 * (screenWidth - 50 * userDataSize) / 2 - 30 * userDataSize; for example, width 1080 with 3 users
 * gives 465 - 90 = 375. Index 2 gives 1000 ms, then 300 ms.
 */
fun View.giftAnimation(userY : Float, screenWidth : Int, userDataSize : Int, firstHeight : Float, index : Int, executeAfterAnimation: () -> Unit) {
    // The visibility change and bringToFront run at once, while the shrink is being set up rather
    // than at its end. No duration is set for the shrink itself.
    animate().scaleX(0.05f).scaleY(0.05f).apply {
            visibility = View.VISIBLE
            bringToFront()
    }.withEndAction {
        animate()
            .scaleX(1f).scaleY(1f).y(firstHeight)
            .setDuration((index * ANIM_DURATION + 600)).withEndAction {
                animate().x( (screenWidth - (50 * userDataSize)).toFloat() / 2 - (30 * userDataSize)).y(userY)
                    .setDuration((50 * index + 200).toLong()).withEndAction {
                        executeAfterAnimation()
                        visibility = View.GONE
                    }.start()
            }.start()
    }.start()
}
@JvmName("giftAnimationOf") fun giftAnimation(view: View, userY: Float, screenWidth: Int, userDataSize: Int, firstHeight: Float, index: Int, executeAfterAnimation: () -> Unit) = view.giftAnimation(userY, screenWidth, userDataSize, firstHeight, index, executeAfterAnimation)
/**
 * Reorders its arguments into giftAnimation: destinationX becomes userY, sourceX becomes
 * screenWidth, lytPlayerPrem becomes userDataSize, destinationY becomes firstHeight, and currentY
 * becomes the index.
 */
fun View.giftAnimation(destinationX: Float, sourceX: Int, destinationY: Float, currentY: Int, mAnimation: () -> Unit, lytPlayerPrem: Int) = giftAnimation(destinationX, sourceX, lytPlayerPrem, destinationY, currentY, mAnimation)

/**
 * Runs the same three phases and timings as giftAnimation, but the final X and Y come directly
 * from lastPosX and lastPosY instead of being computed from the screen width.
 */
fun View.giftAnimationLetterAndWord(firstHeight : Float, lastPosX: Float, lastPosY : Float, index : Int, executeAfterAnimation: () -> Unit) {
    animate().scaleX(0.05f).scaleY(0.05f).apply {
        visibility = View.VISIBLE
        bringToFront()
    }.withEndAction {
        animate()
            .scaleX(1f).scaleY(1f).y(firstHeight)
            .setDuration((index * ANIM_DURATION + 600)).withEndAction {
                animate().x(lastPosX).y(lastPosY)
                    .setDuration((50 * index + 200).toLong()).withEndAction {
                        executeAfterAnimation()
                        visibility = View.GONE
                    }.start()
            }.start()
    }.start()
}
/**
 * Plain twin that takes Int targets and converts them to Float. Its Int parameters keep its JVM
 * signature distinct from the extension's.
 */
fun giftAnimationLetterAndWord(view: View, firstHeight: Float, lastPosX: Int, lastPosY: Int, index: Int, executeAfterAnimation: () -> Unit) = view.giftAnimationLetterAndWord(firstHeight, lastPosX.toFloat(), lastPosY.toFloat(), index, executeAfterAnimation)
/**
 * Maps its arguments onto the Float version: sourceX becomes firstHeight, destinationX becomes
 * lastPosX, destinationY becomes lastPosY, and currentY becomes the index.
 */
fun View.giftAnimationLetterAndWord(sourceX: Float, destinationX: Float, destinationY: Int, currentY: Int, mAnimation: () -> Unit) = giftAnimationLetterAndWord(sourceX, destinationX, destinationY.toFloat(), currentY, mAnimation)

/**
 * Same shape as giftAnimation with shorter timings. After the shrink, it grows and moves to
 * firstHeight over index * 50 + 200 ms, then moves to (lastX, userY) over 50 * index + 50 ms. For
 * example, index 3 gives 350 ms, then 200 ms.
 */
fun View.giftAnimationEndGame(lastX: Float, userY : Float, firstHeight : Float, index : Int, executeAfterAnimation: () -> Unit) {
    animate().scaleX(0.05f).scaleY(0.05f).apply {
        visibility = View.VISIBLE
        bringToFront()
    }.withEndAction {
        animate()
            .scaleX(1f).scaleY(1f).y(firstHeight)
            .setDuration(((index * 50) + 200).toLong()).withEndAction {
                animate().x(lastX).y(userY)
                    .setDuration(((50 * index) + 50).toLong()).withEndAction {
                        executeAfterAnimation()
                        visibility = View.GONE
                    }.start()
            }.start()
    }.start()
}
@JvmName("giftAnimationEndGameOf") fun giftAnimationEndGame(view: View, lastX: Float, userY: Float, firstHeight: Float, index: Int, executeAfterAnimation: () -> Unit) = view.giftAnimationEndGame(lastX, userY, firstHeight, index, executeAfterAnimation)

/**
 * Returns the device time shifted by the shared dateDiff offset in milliseconds, so the result
 * depends on the last setDateDiff call. For example, a dateDiff of 5000 gives a moment 5 seconds
 * ahead of the device clock.
 */
fun getServerDate(): Date {
    val calendar = Calendar.getInstance()
    val currentLocalTime = calendar.timeInMillis
    val timeZone = currentLocalTime + dateDiff
    calendar.timeInMillis = timeZone
    return calendar.time
}

/**
 * Shows a non-cancelable alert whose icon and top-button visibility depend on type. Unknown types,
 * including the empty default, hide the top button and keep the layout's icon. Each button runs
 * its callback before dismissing, so the dialog is still showing while the callback runs. Nothing
 * is shown when context is null.
 */
fun selectableWarnDialog(context : Context? = null, msg : String, type : String = "", topStr : String = "", bottomStr : String = "", isWhite : Boolean = false, topBtnExecute: () -> Unit, downBtnExecute: () -> Unit) {
    if (context == null) return
    val dialogBinding = AlertErrorBinding.inflate(LayoutInflater.from(context))
    val builderBlindView = AlertDialog.Builder(context, R.style.CustomAlertDialog).setCancelable(false)
    builderBlindView.setView(dialogBinding.root)
    val testDialog = builderBlindView.create()

    // The white theme recolours only the card and the message text. The type-specific button
    // colours below are set independently of it.
    if (isWhite) {
        dialogBinding.lytAlertRoot.backgroundTintList = ContextCompat.getColorStateList(context, R.color.white)
        dialogBinding.txtWarnAlert.setTextColor(ContextCompat.getColor(context, R.color.color_sub_text))
    }

    when (type) {
        "review" -> {
            dialogBinding.btnWarnTop.visibility = View.VISIBLE
            dialogBinding.imgWarn.setImageResource(R.drawable.ic_info)
        }
        "buy_token", "game_over1", "game_over2" -> {
            // All three types share the unhappy icon, but only game_over2 hides the top button.
            dialogBinding.btnWarnTop.visibility = if (type == "game_over2") View.GONE else View.VISIBLE
            dialogBinding.imgWarn.setImageResource(R.drawable.ic_unhappy)
        }
        "sent" -> {
            dialogBinding.btnWarnTop.visibility = View.GONE
            dialogBinding.imgWarn.setImageResource(R.drawable.ic_success)
        }
        "leave" -> {
            dialogBinding.btnWarnTop.visibility = View.VISIBLE
            dialogBinding.imgWarn.setImageResource(R.drawable.ic_ops)
            // Gives the top button a turquoise tint and the bottom button a red one, each with its
            // own text colour. delete_friend repeats this styling.
            dialogBinding.btnWarnTop.backgroundTintList =  ContextCompat.getColorStateList(context, R.color.color_turquas)
            dialogBinding.txtWarnTop.setTextColor(ContextCompat.getColorStateList(context, R.color.color_sub_text))
            dialogBinding.btnWarnBottom.backgroundTintList =  ContextCompat.getColorStateList(context, R.color.red)
            dialogBinding.txtWarnBottom.setTextColor(ContextCompat.getColorStateList(context, R.color.white))
        }
        "purchase" -> {
            dialogBinding.btnWarnTop.visibility = View.GONE
            dialogBinding.imgWarn.setImageResource(R.drawable.ic_info)
        }
        "quit" -> {
            dialogBinding.btnWarnTop.visibility = View.VISIBLE
            dialogBinding.imgWarn.setImageResource(R.drawable.ic_info)
        }
        "reference","completed" -> {
            dialogBinding.btnWarnTop.visibility = View.GONE
            dialogBinding.imgWarn.setImageResource(R.drawable.ic_happy)
        }
        "gift" -> {
            dialogBinding.btnWarnTop.visibility = View.GONE
            dialogBinding.imgWarn.setImageResource(R.drawable.ic_bluegift)
        }
        "delete_friend" -> {
            dialogBinding.btnWarnTop.visibility = View.VISIBLE
            dialogBinding.imgWarn.setImageResource(R.drawable.ic_trash)
            // Half alpha applies only to this type. Each call inflates a fresh binding, so it
            // never carries over to another dialog.
            dialogBinding.imgWarn.alpha = 0.5f
            dialogBinding.btnWarnTop.backgroundTintList =  ContextCompat.getColorStateList(context, R.color.color_turquas)
            dialogBinding.txtWarnTop.setTextColor(ContextCompat.getColorStateList(context, R.color.color_sub_text))
            dialogBinding.btnWarnBottom.backgroundTintList =  ContextCompat.getColorStateList(context, R.color.red)
            dialogBinding.txtWarnBottom.setTextColor(ContextCompat.getColorStateList(context, R.color.white))
        }
        else -> {
            dialogBinding.btnWarnTop.visibility = View.GONE
        }
    }

    // An empty string keeps the button label from the layout.
    if (topStr != "") {
        dialogBinding.txtWarnTop.text = topStr
    }

    if (bottomStr != "") {
        dialogBinding.txtWarnBottom.text = bottomStr
    }

    dialogBinding.txtWarnAlert.text = msg
    dialogBinding.btnWarnTop.setOnClickListener {
        topBtnExecute()
        testDialog.dismiss()
    }
    dialogBinding.btnWarnBottom.setOnClickListener {
        downBtnExecute()
        testDialog.dismiss()
    }
    testDialog.show()
}
@JvmName("selectableWarnDialogExt") fun Context?.selectableWarnDialog(msg: String, type: String = "", topStr: String = "", bottomStr: String = "", isWhite: Boolean = false, topBtnExecute: () -> Unit, downBtnExecute: () -> Unit) = selectableWarnDialog(this, msg, type, topStr, bottomStr, isWhite, topBtnExecute, downBtnExecute)

/**
 * Shows a non-cancelable reward dialog with one row per recognised key (letter, word, sc, token),
 * each showing its amount. Other keys are ignored, and a repeated key overwrites that row's
 * amount. The opened-chest image follows the last element's chestType: 1 to 3 each pick their own
 * image, and anything else, including an empty list where chestType stays 0, picks the fourth.
 */
fun chestDialog(context : Context? = null, chestArray : ArrayList<ChestModel>, btnExecute: () -> Unit) {
    if (context == null) return
    val dialogBinding = DialogChestBinding.inflate(LayoutInflater.from(context))
    val builderBlindView = AlertDialog.Builder(context, R.style.CustomAlertDialog).setCancelable(false)
    builderBlindView.setView(dialogBinding.root)
    val testDialog = builderBlindView.create()

    // Overwritten on each iteration, so only the last chest's type is kept.
    var chestType = 0

    chestArray.forEach { chest ->
        chestType = chest.chestType
        val key = chest.key
        when (key) {
            "letter" -> {
                dialogBinding.lytChestLetter.visibility = View.VISIBLE
                dialogBinding.txtChestLetter.text = chest.amount.toString()
            }
            "word" -> {
                dialogBinding.lytChestWord.visibility = View.VISIBLE
                dialogBinding.txtChestWord.text = chest.amount.toString()
            }
            "sc" -> {
                dialogBinding.lytChestSc.visibility = View.VISIBLE
                dialogBinding.txtChestSc.text = chest.amount.toString()
            }
            "token" -> {
                dialogBinding.lytChestToken.visibility = View.VISIBLE
                dialogBinding.txtChestToken.text = chest.amount.toString()
            }
        }
    }

    if (chestType == 1) dialogBinding.imgDef.setImageResource(R.drawable.ic_chest_1_opened)
    else if (chestType == 2) dialogBinding.imgDef.setImageResource(R.drawable.ic_chest_2_opened)
    else if (chestType == 3) dialogBinding.imgDef.setImageResource(R.drawable.ic_chest_3_opened)
    else dialogBinding.imgDef.setImageResource(R.drawable.ic_chest_4_opened)

    // Runs the callback first, then dismisses.
    dialogBinding.btnCollect.setOnClickListener {
        btnExecute()
        testDialog.dismiss()
    }
    testDialog.show()
}

/**
 * Reuses the alert layout for rewards, shows the congratulations text for every type, and cannot
 * be cancelled. "discount" shows a coupon code on a dark-blue card, plus an optional Storage
 * image. "gift_league" shows a league badge, the user's Storage profile photo and the season
 * totals. "gift" shows only the gift icon. Other types change nothing beyond the shared text
 * fields. Only the discount top button leaves the dialog open after its callback.
 */
fun selectableGiftDialog(context : Context? = null, msg : String,type : String = "", topStr : String = "", bottomStr : String = "", isWhite : Boolean = false, league : Int = 0, group : Int = 0, userUid : String = "", img : String = "", code : String = "", amount : Int = 0,topBtnExecute: () -> Unit, downBtnExecute: () -> Unit) {
    if (context == null) return
    val dialogBinding = AlertErrorBinding.inflate(LayoutInflater.from(context))
    val builderBlindView = AlertDialog.Builder(context, R.style.CustomAlertDialog).setCancelable(false)
    builderBlindView.setView(dialogBinding.root)
    val testDialog = builderBlindView.create()

    if (isWhite) {
        dialogBinding.lytAlertRoot.backgroundTintList = ContextCompat.getColorStateList(context, R.color.white)
        dialogBinding.txtWarnAlert.setTextColor(ContextCompat.getColor(context, R.color.color_sub_text))
    }

    dialogBinding.txtCongratulations.visibility = View.VISIBLE
    when (type) {
        "discount" -> {
            dialogBinding.btnWarnTop.visibility = View.VISIBLE
            dialogBinding.lytCouponCode.visibility = View.VISIBLE
            dialogBinding.txtCouponCode.text = code
            dialogBinding.txtWarnCoupon.visibility = View.VISIBLE
            // Applied after the isWhite block, so the discount card ends up dark blue even when
            // isWhite is true.
            dialogBinding.lytAlertRoot.backgroundTintList = ContextCompat.getColorStateList(context, R.color.color_dark_blue)
            if (img != "") {
                // img is a path under the Storage root, and its URL arrives asynchronously. By
                // then the host Activity may be finishing or destroyed, and in that case loading
                // is skipped, since Glide cannot load into a destroyed Activity.
                storage.child(img).downloadUrl.addOnSuccessListener {
                    if (context is Activity && (context.isFinishing || context.isDestroyed)) return@addOnSuccessListener
                    val widthPixels = Resources.getSystem().displayMetrics.widthPixels
                    // Fixes the height at 400 px and the width at the full screen width, both read
                    // from system display metrics rather than from this context.
                    dialogBinding.imgWarn.layoutParams = dialogBinding.imgWarn.layoutParams.apply {
                        this.height = 400
                        this.width = widthPixels
                    }
                    Glide.with(context).load(it).into(dialogBinding.imgWarn)
                }
            }
        }
        "gift_league" -> {
            dialogBinding.btnWarnTop.visibility = View.GONE
            dialogBinding.imgWarn.visibility = View.GONE
            dialogBinding.lytGiftProfile.visibility = View.VISIBLE
            dialogBinding.lytSeasonEndGift.visibility = View.VISIBLE
            // The normal amount is always shown. The VIP amount equals it only when
            // mainUser.memberStatus is non-null, and in that case the total doubles it. Example:
            // amount 150 for a member shows 150, 150 and "=  300"; for a non-member it shows 150,
            // 0 and "=  150".
            dialogBinding.txtSeasonScNormal.text = amount.toString()
            dialogBinding.txtSeasonScVip.text = if (mainUser.memberStatus != null) amount.toString() else "0"
            dialogBinding.txtSeasonTotal.text = "=  ${if (mainUser.memberStatus != null) amount * 2 else amount}"
            dialogBinding.imgGiftBadge.apply {
                // League 1 always uses its group-1 badge, leagues 2 to 4 pick by group 1 to 4, and
                // league 5 has a single badge. Any other league or group leaves the image
                // unchanged.
                when (league) {
                    1 ->  setImageResource(R.drawable.league_1_group_1)
                    2 ->  {
                        when (group) {
                            1 ->  setImageResource(R.drawable.league_2_group_1)
                            2 ->  setImageResource(R.drawable.league_2_group_2)
                            3 ->  setImageResource(R.drawable.league_2_group_3)
                            4 ->  setImageResource(R.drawable.league_2_group_4)
                        }
                    }
                    3 ->  {
                        when (group) {
                            1 ->  setImageResource(R.drawable.league_3_group_1)
                            2 ->  setImageResource(R.drawable.league_3_group_2)
                            3 ->  setImageResource(R.drawable.league_3_group_3)
                            4 ->  setImageResource(R.drawable.league_3_group_4)
                        }
                    }
                    4 ->  {
                        when (group) {
                            1 ->  setImageResource(R.drawable.league_4_group_1)
                            2 ->  setImageResource(R.drawable.league_4_group_2)
                            3 ->  setImageResource(R.drawable.league_4_group_3)
                            4 ->  setImageResource(R.drawable.league_4_group_4)
                        }
                    }
                    5 ->  {
                        setImageResource(R.drawable.league_5)
                    }
                }
            }


            // Per-badge margin tweaks in dp, changing only the sides passed. Combinations not
            // listed keep the layout margins.
            if (league == 5)
                dialogBinding.imgGiftBadge.apply {
                    margin(10f, 35f, 10f, 10f)
                }
            else if (group == 1 && (league == 2 || league == 3 || league == 4)) {
                dialogBinding.imgGiftBadge.apply {
                    margin(0f, 10f, 0f, 0f)
                }
            } else if (league == 1 && group == 1) {
                dialogBinding.imgGiftBadge.apply {
                    margin(0f, 10f, 0f, 0f)
                }
            } else if (league == 3 && group == 4) {
                dialogBinding.imgGiftBadge.apply {
                    margin(0f, 15f, 0f, 0f)
                }
            }


            // Requires both league and group to be positive, so league 5 with group 0 stays hidden
            // even though it has an image.
            dialogBinding.imgGiftBadge.visibility = if (league > 0 && group > 0) View.VISIBLE else View.GONE

            val storageRef = Firebase.storage.reference
            // Loads the profile photo from users/<uid>.jpg. A failed lookup or a Glide error is
            // swallowed, which leaves the layout's default image.
            storageRef.child("users/$userUid.jpg").downloadUrl.addOnSuccessListener { uri ->
                if (context != null) {
                    try {
                        Glide.with(dialogBinding.root.context).load(uri).into(dialogBinding.imgGiftProfile)
                    } catch (e : Exception) {

                    }
                }
            }.addOnFailureListener {

            }
        }
        "gift" -> {
            dialogBinding.btnWarnTop.visibility = View.GONE
            dialogBinding.imgWarn.setImageResource(R.drawable.ic_bluegift)
        }
    }

    if (topStr != "") {
        dialogBinding.txtWarnTop.text = topStr
    }

    if (bottomStr != "") {
        dialogBinding.txtWarnBottom.text = bottomStr
    }

    dialogBinding.txtWarnAlert.text = msg
    dialogBinding.btnWarnTop.setOnClickListener {
        topBtnExecute()
        // The discount top button leaves the dialog open; the bottom button still runs its
        // callback and closes it.
        if (type != "discount")
            testDialog.dismiss()
    }
    dialogBinding.btnWarnBottom.setOnClickListener {
        downBtnExecute()
        testDialog.dismiss()
    }
    testDialog.show()
}

/**
 * One-button alert. Only the bottom button is wired, and it just dismisses. The top button keeps
 * whatever visibility the layout gives it. Nothing is shown for a null context.
 */
fun warnDialog(msg : String, context : Context? = null, isWhite : Boolean = false) {
    if (context == null) return
    val dialogBinding = AlertErrorBinding.inflate(LayoutInflater.from(context))
    val builderBlindView = AlertDialog.Builder(context, R.style.CustomAlertDialog).setCancelable(false)
    builderBlindView.setView(dialogBinding.root)
    val testDialog = builderBlindView.create()

    dialogBinding.txtWarnAlert.text = msg
    dialogBinding.btnWarnBottom.setOnClickListener {
        testDialog.dismiss()
    }

    if (isWhite) {
        dialogBinding.lytAlertRoot.backgroundTintList = ContextCompat.getColorStateList(context, R.color.white)
        dialogBinding.txtWarnAlert.setTextColor(ContextCompat.getColor(context, R.color.color_sub_text))
    }

    testDialog.show()
}

/**
 * Full-screen VIP banner that cannot be cancelled. The frame animation starts before the dialog is
 * created, and either button stops it before the dialog closes.
 */
fun vipShowDialog(context : Context? = null, topBtnExecute: () -> Unit, downBtnExecute: () -> Unit) {
    if (context == null) return
    val dialogBinding = DialogVipBannerBinding.inflate(LayoutInflater.from(context))
    val builderBlindView = AlertDialog.Builder(context, R.style.FullscreenAlert).setCancelable(false)
    builderBlindView.setView(dialogBinding.root)
    dialogBinding.animPremium.setBackgroundResource(R.drawable.vip_icon_animation)
    // The cast throws ClassCastException unless vip_icon_animation inflates to an
    // AnimationDrawable.
    val frameAnimation = dialogBinding.animPremium.background as AnimationDrawable
    frameAnimation.start()
    val testDialog = builderBlindView.create()
    dialogBinding.btnShowVip.setOnClickListener {
        topBtnExecute()
        frameAnimation.stop()
        testDialog.dismiss()
    }
    dialogBinding.btnHideBanner.setOnClickListener {
        downBtnExecute()
        frameAnimation.stop()
        testDialog.dismiss()
    }
    testDialog.show()
}

/**
 * Builds a string of lenght characters drawn from the 26 upper-case letters and 10 digits, and
 * returns an empty string for 0 or less. Each character comes from a new Random seeded with
 * System.nanoTime().
 */
fun randomAlphaNumericString(lenght : Int) : String {
    var str = ""
    for (i in 0 until lenght) {
        str += "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"[Random(System.nanoTime()).nextInt(0, "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".length)]
    }
    return str
}

/**
 * Falls back to a new View, not attached to any window, when nothing has focus.
 */
fun Activity.hideKeyboard() {
    hideKeyboard(currentFocus ?: View(this))
}
fun Activity.openKeyboard() {
    showKeyboard(currentFocus ?: View(this))
}
@JvmName("openKeyboardOf") fun openKeyboard(activity: Activity) = activity.openKeyboard()

/**
 * Anchors the snackbar to the window's content view. If that view is missing, the !! throws
 * instead of showing nothing.
 */
fun Activity.showSnackBar(msg: String) {
    Snackbar.make(findViewById<View>(android.R.id.content)!!, msg, Snackbar.LENGTH_LONG).show()
}

/**
 * Asks the input method manager to hide the keyboard for the window holding view, using flags 0.
 */
fun Context.hideKeyboard(view: View) {
    val inputMethodManager = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
}

fun Context.showKeyboard(view: View) {
    val inputMethodManager = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.showSoftInput(view, 0)
}

/**
 * Copies text as plain text with an empty label. When no clipboard service exists nothing is
 * copied, but the toast is still shown in the selected language.
 */
fun Context.copyToClipboard(text: CharSequence){
    val clipboard: ClipboardManager? = getSystemService()
    val clip = ClipData.newPlainText("", text)
    clipboard?.setPrimaryClip(clip)
    Toast.makeText(this, returnByLanguage(this, "Kod Kopyalandı", "Code Copied"), Toast.LENGTH_LONG).show()
}
@JvmName("copyToClipboardOf") fun copyToClipboard(context: Context, text: CharSequence) = context.copyToClipboard(text)

/**
 * Parses a local date-time with a literal T separator and no zone, read in the default time zone.
 * Text whose start does not match makes parse throw ParseException.
 */
fun parseSimpleDateFormat(str : String) : Date? {
    val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
    return dateFormat.parse(str)
}

/**
 * Returns the milliseconds from oldDate to newDate, negative when newDate is earlier. The toMillis
 * call leaves the value unchanged.
 */
fun getMilisDiff(oldDate : Date, newDate : Date) : Long {
    val diff: Long = try {
        newDate.time - oldDate.time
    } catch (e: Exception) {
        e.printStackTrace()
        return 0L
    }
    return TimeUnit.MILLISECONDS.toMillis(diff)
}

/**
 * Returns whole hours from oldDate to newDate. toHours truncates toward zero, so 5,400,000 ms (90
 * minutes) gives 1 and -5,400,000 gives -1.
 */
fun getDateDiff(oldDate : Date, newDate : Date) : Long {
    val diff: Long = try {
        newDate.time - oldDate.time
    } catch (e: Exception) {
        e.printStackTrace()
        return 0L
    }
    return TimeUnit.MILLISECONDS.toHours(diff)
}

/**
 * Function wrappers around the shared mainUser, dateDiff and questionCount. setDateDiff changes
 * what getServerDate returns, and setMainUser decides the member totals in selectableGiftDialog.
 */
fun getMainUser(): UserModel = mainUser
fun setMainUser(user: UserModel) { mainUser = user }
fun setDateDiff(diff: Long) { dateDiff = diff }
fun setQuestionCount(count: Int) { questionCount = count }
