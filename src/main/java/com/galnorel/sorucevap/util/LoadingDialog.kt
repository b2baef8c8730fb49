/*
 * Builds the AlertDialog once, in the constructor, around the inflated loader layout. show and
 * dismiss forward to that dialog. hideLoaderTip works on the same binding, so it can be called
 * before or after show.
 */
package com.galnorel.sorucevap.util

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.galnorel.sorucevap.R
import com.galnorel.sorucevap.databinding.LoaderAnimationBinding

/**
 * A full-screen loader over the loader_animation layout. It cannot be cancelled, so only dismiss()
 * closes it.
 */
class LoadingDialog(context: Context) {

    /**
     * This must stay declared above dialog, because properties initialise in order and the builder
     * reads binding.root.
     */
    private val binding = LoaderAnimationBinding.inflate(LayoutInflater.from(context))
    private val dialog: AlertDialog = AlertDialog.Builder(context, R.style.FullscreenAlert)
        .setCancelable(false).setView(binding.root).create()

    fun show() {
        dialog.show()
    }

    fun dismiss() {
        dialog.dismiss()
    }

    /**
     * GONE hides both tip views and also frees the space they took in the layout.
     */
    fun hideLoaderTip() {
        binding.imgTips.visibility = View.GONE
        binding.lytTipsBottom.visibility = View.GONE
    }
}
