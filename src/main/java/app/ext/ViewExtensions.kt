/*
 * View helpers for sizing note cards to the screen width, toggling visibility without layout
 * animations, short click freezes, theme attribute lookups, Glide loading with shared options, tab
 * margins and grid or list switching. showAndHide relies on the two transition toggles wrapping
 * its visibility changes. setThemeDrawable and setThemeTextColor build on getThemeDrawable and
 * getThemeColor.
 */
package app.ext

import android.animation.LayoutTransition
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.tabs.TabLayout
import app.ui.extensions.dpToPx
import pl.weldevo.notepad.R
import pl.weldevo.notepad.features.preferences.data.local.model.NotesLayoutPreference

/**
 * Built once and shared by every call of the two Glide loaders; the second also skips
 * transformations.
 */
private val fitCenterOptions = RequestOptions().fitCenter()
private val fitCenterNoTransformOptions = RequestOptions().fitCenter().dontTransform()

fun getCardLayoutParams(screenWidthDp: Int): FrameLayout.LayoutParams {
    // This is double division. For example, 680dp gives 2.0 and cards of 202 x 288 dp, while 300dp
    // gives about 0.88, which is clamped to 1.0.
    val scaleFactor = screenWidthDp / 340.0

    // base card size in dp: 101 x 144
    val baseWidth = 101
    val baseHeight = 144

    // only scale up on screens wider than 340dp
    val scale = if (scaleFactor > 1.0) scaleFactor else 1.0

    val width = (baseWidth * scale).toInt()
    val height = (baseHeight * scale).toInt()

    return FrameLayout.LayoutParams(width.dpToPx(), height.dpToPx()).apply {
        bottomMargin = 6.dpToPx()
        topMargin = 6.dpToPx()
        marginStart = 6.dpToPx()
        marginEnd = 6.dpToPx()
    }
}

/**
 * Parent appear and disappear animations are off during the changes, so the views switch at once.
 * INVISIBLE keeps the space, and a view in both groups ends invisible.
 */
fun showAndHide(visible: Array<View>, invisible: List<View>) {
    val allViews = invisible + visible
    allViews.disableLayoutTransitions()
    visible.forEach {
        it.visibility = View.VISIBLE
    }
    invisible.forEach {
        it.visibility = View.INVISIBLE
    }
    allViews.enableLayoutTransitions()
}

/**
 * Only APPEARING and DISAPPEARING are touched. Parents that are not a ViewGroup, or that have no
 * LayoutTransition, are skipped.
 */
fun List<View>.disableLayoutTransitions() {
    for (view in this) {
        val parent = view.parent as? ViewGroup
        parent?.let { viewGroup ->
            viewGroup.layoutTransition?.apply {
                disableTransitionType(LayoutTransition.DISAPPEARING)
                disableTransitionType(LayoutTransition.APPEARING)
            }
        }
    }
}

private fun List<View>.enableLayoutTransitions() {
    for (view in this) {
        val parent = view.parent as? ViewGroup
        parent?.let { viewGroup ->
            viewGroup.layoutTransition?.apply {
                enableTransitionType(LayoutTransition.DISAPPEARING)
                enableTransitionType(LayoutTransition.APPEARING)
            }
        }
    }
}

fun View.freezeShort() {
    // Only an enabled view is frozen, so taps within the 1000 ms window schedule no extra
    // re-enable.
    if (this.isEnabled) {
        this.isEnabled = false
        postDelayed({
            this.isEnabled = true
        }, 1000)
    }
}

/**
 * Compares the resolved data with -1; the boolean that resolveAttribute returns is ignored.
 */
fun View.hasNoThemeAttr(attr: Int): Boolean =
    TypedValue().also {
        this.context.theme.resolveAttribute(attr, it, true)
    }.data == -1

fun Context.getThemeAttrValue(attr: Int): Int =
    TypedValue().also {
        theme.resolveAttribute(attr, it, true)
    }.data

/**
 * Returns the resolved data unchanged; with references followed, this is the ARGB int for a color
 * attribute.
 */
fun View.getThemeColor(attr: Int): Int =
    TypedValue().also {
        context.theme.resolveAttribute(attr, it, true)
    }.data

/** A boolean theme attribute (true resolves to non-zero data). */
fun View.resolveBooleanAttr(attr: Int): Boolean =
    TypedValue().also {
        context.theme.resolveAttribute(attr, it, true)
    }.data != 0

fun View.getThemeDrawable(@AttrRes attributeId: Int): Drawable? {
    val typedValue = TypedValue()
    context.theme.resolveAttribute(attributeId, typedValue, true)
    // The attribute must point to a drawable resource, because its resourceId is what gets loaded.
    return ContextCompat.getDrawable(context, typedValue.resourceId)
}

fun View.hide() {
    this.visibility = View.GONE
}

fun ImageView.loadImageFitCenter(path: String) {
    Glide.with(this).load(path).apply(fitCenterOptions).into(this)
}

fun ImageView.loadImageOriginal(path: String) {
    Glide.with(this).load(path).apply(fitCenterNoTransformOptions).into(this)
}

fun View.setEnabledWithAlpha(enabled: Boolean) {
    this.isEnabled = enabled
    this.alpha = if (enabled) 1f else 0.5f
}

fun ImageView.setThemeDrawable(@AttrRes attributeId: Int) {
    this.setImageDrawable(getThemeDrawable(attributeId))
}

fun TabLayout.setTabMargin(@DimenRes dimenRes: Int) {
    val margin = resources.getDimensionPixelSize(dimenRes)
    // The first child must be a ViewGroup of tabs with LinearLayout params, otherwise the casts
    // throw. Only the left margin is set.
    val tabs = getChildAt(0) as ViewGroup
    for (i in 0 until tabs.childCount) {
        val child = tabs.getChildAt(i)
        val params = child.layoutParams as LinearLayout.LayoutParams
        params.leftMargin = margin
        child.layoutParams = params
    }
}

fun TextView.setThemeTextColor(attr: Int) {
    setTextColor(getThemeColor(attr))
}

fun View.setVisibleOrGone(visible: Boolean?) {
    // Null counts as false and hides the view.
    this.visibility = if (visible == true) View.VISIBLE else View.GONE
}

fun RecyclerView.setNotesLayout(
    notesLayoutPreference: NotesLayoutPreference,
    onLayoutChanged: ((Boolean) -> Unit)?,
) {
    val spanCount = resources.getInteger(R.integer.grid_columns)
    when (notesLayoutPreference) {
        is NotesLayoutPreference.GridLayoutPreference -> {
            // The layout manager is replaced only when its type differs, so a repeated preference
            // does nothing and the callback does not fire.
            if (layoutManager !is GridLayoutManager) {
                layoutManager = GridLayoutManager(context, spanCount)
                onLayoutChanged?.invoke(true)
                // Reattaching the same adapter and removing recycled views makes every item rebind
                // under the new layout.
                swapAdapter(adapter, true)
            }
        }

        is NotesLayoutPreference.LinearLayoutPreference -> {
            // GridLayoutManager extends LinearLayoutManager, so a grid has to be excluded
            // explicitly.
            if (layoutManager !is LinearLayoutManager || layoutManager is GridLayoutManager) {
                layoutManager = LinearLayoutManager(context)
                onLayoutChanged?.invoke(false)
                swapAdapter(adapter, true)
            }
        }
    }
}

/**
 * Returns the view, so that it can be set up further in the same expression.
 */
fun <T : View> T.show(): T {
    this.visibility = View.VISIBLE
    return this
}
