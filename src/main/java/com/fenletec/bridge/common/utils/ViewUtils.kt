/*
 * Small UI helpers: hiding the soft keyboard from a view's window, testing whether the night theme
 * is active, and replaying a staggered fade-in on a list.
 */
package com.fenletec.bridge.common.utils

import android.content.Context
import android.content.res.Configuration
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.LayoutAnimationController
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.RecyclerView

fun View.hideKeyboard() {
    // If the service is missing or of another type, the safe cast gives null and the hide is
    // skipped.
    val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    inputMethodManager?.hideSoftInputFromWindow(windowToken, 0)
}

@JvmName("hideKeyboardOf")
fun hideKeyboard(view: View) = view.hideKeyboard()

fun Context.isDarkThemeOn(): Boolean =
    resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

/**
 * Fades the list's items in one after another the next time it lays them out.
 */
fun runLayoutAnimation(recyclerView: RecyclerView) {
    val animation = AnimationUtils.loadAnimation(recyclerView.context, android.R.anim.fade_in)
    // Each item starts fading 0.15 of one animation's length after the item before it.
    recyclerView.layoutAnimation = LayoutAnimationController(animation, 0.15f)
    recyclerView.adapter?.notifyDataSetChanged()
    recyclerView.scheduleLayoutAnimation()
}
