/*
 * Navigation drawer view that adds an inflated header and swallows touches on itself and on that
 * header. The init block runs setUpHeader during construction, so getHeader works right after the
 * view is created. selectMenuItem decides which menu entry is shown as checked.
 */
package pl.weldevo.notepad.features.home.presentation

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.FrameLayout
import com.google.android.material.navigation.NavigationView
import app.ui.binding.MenuHeaderBinding
import pl.weldevo.notepad.R

class NotepadNavigationView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet?,
) : NavigationView(context!!, attrs) {
    private lateinit var header: MenuHeaderBinding

    fun getHeader(): MenuHeaderBinding = header

    init {
        setUpHeader()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setUpHeader() {
        MenuHeaderBinding.inflate(LayoutInflater.from(context), this, false).also {
            // The header consumes every touch so nothing behind it reacts
            it.root.setOnTouchListener { _, _ -> true }
            addView(it.root)
            // Posted so that it runs after layout, when child heights are known.
            post { adjustHeaderLayout() }
            header = it
        }
    }

    private fun adjustHeaderLayout() {
        // Acts on the first child, which may not be the header added above. That child is pinned
        // to the bottom and shortened by nav_header_height. For example, a 1200 px child with a
        // 300 px dimension becomes 900 px.
        if (childCount > 0) {
            val childView = getChildAt(0)
    
            val params = FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT
            )
            params.gravity = Gravity.BOTTOM
            params.height = childView.height - childView.resources.getDimension(R.dimen.nav_header_height).toInt()
            childView.layoutParams = params
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(me: MotionEvent): Boolean {
        // Reports every touch as handled, so touches do not pass through the drawer.
        return true
    }

    // Clears the checked state of items up to three menu levels deep, then checks the item with menuId
    fun selectMenuItem(menuId: Int) {
        val menu = menu

        for (i in menu.size() - 1 downTo 0) {
            val item = menu.getItem(i)
            item.isChecked = false

            val subMenu = item.subMenu
            if (subMenu != null) {
                for (j in subMenu.size() - 1 downTo 0) {
                    val subMenuItem = subMenu.getItem(j)
                    subMenuItem.isChecked = false

                    val subMenuSubMenu = subMenuItem.subMenu
                    if (subMenuSubMenu != null) {
                        for (k in subMenuSubMenu.size() - 1 downTo 0) {
                            val subMenuSubMenuItem = subMenuSubMenu.getItem(k)
                            subMenuSubMenuItem.isChecked = false
                        }
                    }
                }
            }
        }

        // If no item matches menuId, every item stays unchecked.
        val itemToSet = menu.findItem(menuId)
        itemToSet?.let { it.isChecked = true }
    }
}
