/*
 * Builds a titled text field from an inflated layout, looks up its child views into a binding and
 * fails with the ID of the first one missing. Styled attributes read in the constructor go through
 * the same public setters that callers use later. Most setters forward to the inner EditText. The
 * error and title setters also show or hide their containers. Password input types turn the
 * trailing icon into a show/hide toggle, and the clear and delayed text watchers are guarded so
 * they aren't attached twice.
 */
package nu.veldezo.shared.components

import textwatchers.ClearTextWatcher

import input.DelayedTextWatcher

import nu.veldezo.event_core.databinding.VeldezoInputBinding as StateStore

import androidx.core.graphics.ColorUtils

import styleable.InputStyleable

import extensions.dp

import android.animation.LayoutTransition
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Handler
import android.text.InputFilter
import android.text.InputType
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.mylaps.eventapp.kennedymarssomeren.R

import androidx.viewbinding.ViewBindings

import java.util.ArrayList

open class VeldezoInput : LinearLayout {

    /**
     * Set by every setText call, and the constructor always calls setText, so it is true once
     * construction finishes.
     */
    var initialized = false

    val binding: StateStore
    private var clearable = false
    /**
     * Added to and removed from the field by setClearable; it is created once so removal finds the
     * same instance that was added.
     */
    private val textWatcher: ClearTextWatcher
    private var delayedAfterTextChangedListener: (() -> Unit)? = null
    private val handler: Handler
    /**
     * Ensures only one DelayedTextWatcher is added to the field, however often
     * setOnDelayedAfterTextChangedListener runs.
     */
    private var delayedListenerAttached = false

    /**
     * Set only in onFinishInflate, which runs after inflation from XML; reading this or
     * iconImageView before then throws UninitializedPropertyAccessException.
     */
    lateinit var editText: EditText

    lateinit var iconImageView: ImageView

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, 0) {
        // Inflated with attachToRoot false and then added, so the layout root becomes a child of
        // this view and is what view refers to.
        val view = LayoutInflater.from(context).inflate(R.layout.veldezo_input, this, false)
        addView(view)

        // Looks up the child views in order; the first one that is missing is reported
        var missingId = R.id.clear_icon_image_view
        // Each lookup first records its ID in missingId, and a null result leaves the block with
        // null. For example, if editText is absent, missingId was set to R.id.editText just
        // before, so the exception names that ID.
        val boundViews = run bind@{
            val clearIconImageView = ViewBindings.findChildViewById<View>(view, R.id.clear_icon_image_view) as ImageView? ?: return@bind null
            missingId = R.id.editText
            val inputEditText = ViewBindings.findChildViewById<View>(view, R.id.editText) as EditText? ?: return@bind null
            missingId = R.id.errorTextView
            val errorTextView = ViewBindings.findChildViewById<View>(view, R.id.errorTextView) as TextView? ?: return@bind null
            missingId = R.id.iconImageView
            val iconView = ViewBindings.findChildViewById<View>(view, R.id.iconImageView) as ImageView? ?: return@bind null
            missingId = R.id.info_button
            val infoButton = ViewBindings.findChildViewById<View>(view, R.id.info_button) as ImageView? ?: return@bind null
            missingId = R.id.titleContainer
            val titleContainer = ViewBindings.findChildViewById<View>(view, R.id.titleContainer) as LinearLayout? ?: return@bind null
            missingId = R.id.titleTextView
            val titleTextView = ViewBindings.findChildViewById<View>(view, R.id.titleTextView) as TextView? ?: return@bind null
            missingId = R.id.validationBackground
            val validationBackground = ViewBindings.findChildViewById<View>(view, R.id.validationBackground) as ImageView? ?: return@bind null
            missingId = R.id.validation_container
            val validationContainer = ViewBindings.findChildViewById<View>(view, R.id.validation_container) as FrameLayout? ?: return@bind null
            // The inflated root must be a LinearLayout, or this cast throws ClassCastException.
            StateStore(
                view as LinearLayout,
                clearIconImageView,
                inputEditText,
                errorTextView,
                iconView,
                infoButton,
                titleContainer,
                titleTextView,
                validationBackground,
                validationContainer
            )
        }
        binding = boundViews ?: throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )

        textWatcher = ClearTextWatcher(1, this)
        ArrayList<Any>()
        handler = Handler()
        orientation = VERTICAL
        // A fresh ID per instance keeps several of these inputs in one hierarchy from sharing the
        // layout's EditText ID, which would mix up their saved state.
        binding.editText.id = View.generateViewId()

        // Values resolve from the XML attributes first, then from the theme's veldezoInputStyle,
        // then from Widget_Veldezo_Input; the array is recycled at the end of the constructor.
        val a = context.obtainStyledAttributes(
            attrs,
            InputStyleable.InputAttrs,
            R.attr.veldezoInputStyle,
            R.style.Widget_Veldezo_Input
        )

        // Title, info button and error are applied only when their attribute is present, and the
        // info button is made visible only for true.
        if (a.hasValue(24))
            setTitle(a.getString(24))

        if (a.hasValue(22))
            binding.infoButton.setVisibility(if (a.getBoolean(22, false)) View.VISIBLE else View.GONE)

        if (a.hasValue(11))
            setError(a.getString(11) ?: "")

        setEditTextStyle(a.getBoolean(21, true))

        // Without the attribute the field is made non-focusable.
        setEditTextFocusable(a.getBoolean(4, false))

        a.getDrawable(0)?.let {
            setIcon(it)
        }
        a.getString(6)?.let {
            setHint(it)
        }
        // Called even when the attribute is absent; that passes null and still sets initialized.
        setText(a.getString(5))

        setImeOptions(a.getInt(10, DEFAULT_VALUE))
        // Runs after setIcon, so a password input type replaces any icon set from the attributes
        // with its show/hide icon.
        setInputType(
            a.getInt(
                9,
                InputType.TYPE_CLASS_TEXT
            )
        )

        a.getColorStateList(2)?.let {
            setTextColor(it)
        }
        // Applied after the colour from index 2, so a text colour defined in this appearance
        // overrides it.
        binding.editText.setTextAppearance(a.getResourceId(
            1,
            R.style.TextAppearance_Veldezo_Input_Text
        ))
        binding.titleTextView.setTextAppearance(
            a.getResourceId(
                25,
                R.style.TextAppearance_Veldezo_Input_Title
            ))

        // Set after the title appearance, so this colour wins over any colour in that appearance.
        a.getColorStateList(26)?.let {
            binding.titleTextView.setTextColor(it)
        }

        a.getColorStateList(16)?.let {
            setIconTint(it)
        }

        a.getDrawable(19)?.let {
            binding.editText.background = it
        }

        binding.errorTextView.setTextAppearance(a.getResourceId(12, DEFAULT_VALUE))

        // Releases the typed array; no attribute may be read after this.
        a.recycle()
    }

    final override fun onFinishInflate() {
        super.onFinishInflate()
        editText = binding.editText
        iconImageView = binding.iconImageView
        // Assumes the container in the layout has a LayoutTransition. This call makes size changes
        // animate, such as when the error text appears or disappears.
        binding.validationContainer.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
    }

    final override fun requestFocus(direction: Int, previouslyFocusedRect: Rect?): Boolean {
        // Focus requests on the layout go straight to the inner field.
        return binding.editText.requestFocus(direction, previouslyFocusedRect)
    }

    private fun setEditTextFocusable(focusable: Boolean) {
        binding.editText.isFocusable = focusable
    }

    private fun setEditTextStyle(light: Boolean) {
    }

    fun setClearable(enabled: Boolean) {
        // Repeat calls with the same value return early, so the watcher is never added twice or
        // removed when absent.
        if (this.clearable == enabled) return

        this.clearable = enabled

        val watcher = textWatcher

        with(binding) {
            if (enabled) {
                clearIconImageView.setOnClickListener {
                    editText.setText("")
                }
                editText.addTextChangedListener(watcher)
            } else {
                // An empty listener rather than null leaves the icon clickable but doing nothing.
                clearIconImageView.setOnClickListener { }
                editText.removeTextChangedListener(watcher)
            }
        }
    }

    fun setErrorBackgroundColor(color: Int) {
        binding.validationBackground.imageTintList = ColorStateList.valueOf(color)
    }

    fun setHighlightColor(color: Int) {
        // The colour's own alpha is replaced with 130, so every highlight colour set here has the
        // same partial transparency.
        binding.editText.highlightColor = ColorUtils.setAlphaComponent(color, 130)
    }

    fun setImeOptions(imeOptions: Int) {
        binding.editText.imeOptions = imeOptions
    }

    fun setInfoOnClickListener(onClick: () -> Unit) {
        binding.infoButton.setOnClickListener {
            onClick()
        }
    }

    fun setInputType(inputType: Int) {
        // A text password or web password variation becomes a masked field with a show and
        // hide toggle on the icon.
        if ((inputType and InputType.TYPE_MASK_VARIATION).let { it == InputType.TYPE_TEXT_VARIATION_PASSWORD || it == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD }) {
            with(binding.editText) {
                // The field keeps a visible-password type and does its masking through the
                // transformation method, so the icon can switch it; other flags in the given
                // inputType are dropped.
                setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)

                // Going through setIcon also widens the field's right padding for the new icon.
                this@VeldezoInput.setIcon(R.drawable.ic_view)

                // The icon switches between showing and masking the password
                binding.iconImageView.setOnClickListener {
                    transformationMethod = if (transformationMethod is PasswordTransformationMethod) HideReturnsTransformationMethod.getInstance()
                        else PasswordTransformationMethod.getInstance()
                    // Moves the cursor to the end of the text after the switch.
                    setSelection(text.length)
                }
                setSingleLine(true)
                // Set after setSingleLine, which installs its own transformation method and would
                // otherwise leave the text unmasked.
                transformationMethod = PasswordTransformationMethod.getInstance()
            }
        } else binding.editText.inputType = inputType
    }

    fun setMaxLength(length: Int) {
        // Replaces every existing input filter with this single length limit.
        binding.editText.filters = arrayOf(InputFilter.LengthFilter(length))
    }

    fun setOnDelayedAfterTextChangedListener(onDelayedAfterTextChangedListener: () -> Unit) {
        // Stored on every call, so the latest listener is the one invoked.
        this.delayedAfterTextChangedListener = onDelayedAfterTextChangedListener
        if (this.delayedListenerAttached) return
        this.delayedListenerAttached = true

        // Reads the field at call time, so the one watcher serves every listener set later.
        val delayedCallback = {
            delayedAfterTextChangedListener?.invoke()
        }
        // Only the first call reaches here; later calls just swap delayedAfterTextChangedListener.
        binding.editText.addTextChangedListener(DelayedTextWatcher(this, delayedCallback))
    }

    fun setOnEditorActionListener(onEditorActionListener: TextView.OnEditorActionListener) {
        binding.editText.setOnEditorActionListener(onEditorActionListener)
    }

    /**
     * The same listener goes to the layout and to the inner field, so it may be called for either;
     * the View argument tells them apart.
     */
    override fun setOnFocusChangeListener(l: OnFocusChangeListener?) {
        super.setOnFocusChangeListener(l)
        binding.editText.onFocusChangeListener = l
    }

    /**
     * Clicks are registered on the inner field instead of this layout, and the layout's own
     * listener is left unset.
     */
    override fun setOnClickListener(onClickListener: OnClickListener?) {
        binding.editText.setOnClickListener(onClickListener)
    }

    fun setSelection(index: Int) {
        binding.editText.setSelection(index)
    }

    fun setTextColor(color: Int) {
        binding.editText.setTextColor(color)
    }

    fun setTextColor(stateList: ColorStateList) {
        binding.editText.setTextColor(stateList)
    }

    fun setTypeFace(typeface: Typeface) {
        binding.editText.setTypeface(typeface)
    }

    fun setError(error: Int?) {
        // A null resource ID becomes an empty string, which hides the error.
        setError(error?.let { context.getString(it) } ?: "")
    }

    fun setError(error: String?) {
        with(binding) {
            // Null or empty hides both the tinted background and the message; any other text shows
            // both.
            validationBackground.visibility = if (error.isNullOrEmpty()) GONE else VISIBLE
            errorTextView.visibility = if (error.isNullOrEmpty()) GONE else VISIBLE
            errorTextView.text = error
        }
    }

    fun setHint(hint: Int) {
        setHint(context.getString(hint))
    }

    fun setHint(hint: String?) {
        binding.editText.hint = hint
    }

    fun getHint(): String {
        // Returns an empty string when the field has no hint.
        return binding.editText.hint?.toString() ?: ""
    }

    fun setIcon(drawable: Int) {
        setIcon(context.getDrawable(drawable))
    }

    fun setIcon(drawable: Drawable?) {
        with(binding) {
            // With no drawable both horizontal paddings are 20.dp; with one, the right padding
            // becomes 60.dp. Top and bottom padding are always reset to 0.
            if (drawable == null) {
                editText.setPadding(20.dp, 0, 20.dp, 0)
            } else {
                editText.setPadding(20.dp, 0, 60.dp, 0)
            }

            iconImageView.setImageDrawable(drawable)
        }
    }

    fun getIcon() = binding.iconImageView.getDrawable()

    fun setIconTint(color: Int) {
        setIconTint(ColorStateList.valueOf(color))
    }

    fun setIconTint(colorStateList: ColorStateList) {
        binding.iconImageView.imageTintList = colorStateList
        // The clear icon always gets the same tint as the main icon.
        binding.clearIconImageView.imageTintList = colorStateList
    }

    fun setTitle(title: Int) {
        setTitle(context.getString(title))
    }

    fun setTitle(title: String?) {
        with(binding) {
            titleTextView.text = title
            // A null or empty title hides the whole title container, not just the text.
            titleContainer.visibility = if (title.isNullOrEmpty()) GONE else VISIBLE
        }
    }

    fun setText(text: Int) {
        setText(context.getString(text))
    }

    fun setText(text: String?) {
        with(binding) {
            editText.setText(text)
            initialized = true
        }
    }

    /**
     * Returns the field's current text as a plain String, dropping any spans.
     */
    fun getText(): String = binding.editText.text.toString()

    companion object {
        // Used as the fallback for the IME options attribute and the error text appearance.
        const val DEFAULT_VALUE = 0
    }
}
