/*
 * Provides an image view that flips a checked flag on each click and reports each real change to
 * one optional listener. It also adds state_checked to its drawable state, so state-list drawables
 * and tints redraw to match the flag.
 */
package nu.veldezo.shared.components

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Checkable

import androidx.appcompat.widget.AppCompatImageView

class CheckableImageView(context: Context, attrs: AttributeSet) : AppCompatImageView(context, attrs), Checkable {

    companion object {
        private val checkedState = intArrayOf(android.R.attr.state_checked)
    }

    private var checked = false

    private var onCheckedChangedListener: ((CheckableImageView, Boolean) -> Unit)? = null

    init {
        // Taps toggle the state; giving this view another click listener replaces this one and
        // stops toggling.
        setOnClickListener { toggle() }
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        invalidate()
    }

    final override fun isChecked() = checked

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // One extra slot is reserved for state_checked, which is merged in only while checked.
        val drawableState = super.onCreateDrawableState(extraSpace + 1)
        if (checked) {
            View.mergeDrawableStates(drawableState, checkedState)
        }
        return drawableState
    }

    override fun setChecked(checked: Boolean) {
        // Only a real change notifies the listener, and the listener runs before the drawable
        // state refreshes.
        if (this.checked != checked) {
            this.checked = checked
            onCheckedChangedListener?.invoke(this, checked)
            refreshDrawableState()
        }
    }

    fun setOnCheckedChangedListener(listener: (CheckableImageView, Boolean) -> Unit) {
        onCheckedChangedListener = listener
    }

    final override fun toggle() {
        isChecked = !checked
    }
}
