/*
 * Shows a quantity between minus and plus buttons, and a tap on the number opens a picker dialog.
 * The first init inflates the layout, and the lazy view lookups then find its children. Every
 * assignment to quantity goes through its setter, which refreshes the text and sets each button's
 * enabled state from the min and max bounds. Each of the three click paths sets the new quantity
 * and then passes it to the optional listener. The bounds and the starting value can also come
 * from XML attributes.
 */
package com.selravik.kompis.shoppinglist.shopping

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.selravik.kompis.base.util.IkeaQuantityPickerDialogHelper
import com.selravik.kompis.shoppinglist.R

import timber.log.Timber

class QuantityPickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * This must stay the first init, because the lazy findViewById lookups used by the second init
     * need the inflated children.
     */
    init {
        val layoutInflater = LayoutInflater.from(context)
        layoutInflater.inflate(R.layout.layout_quantity_picker, this, true)
    }

    private val ivBtnMinus by lazy { findViewById<ImageView>(R.id.iv_btn_minus) }
    private val tvQuantity by lazy { findViewById<TextView>(R.id.tv_quantity) }
    private val ivBtnPlus by lazy { findViewById<ImageView>(R.id.iv_btn_plus) }
    interface OnQuantityChangeListener {
        fun onQuantityChanged(newQuantity: Int)
    }
    fun setMinusButtonEnabled(enable: Boolean){
        ivBtnMinus.isEnabled = enable
    }
    fun setPlusButtonEnabled(enable: Boolean){
        ivBtnPlus.isEnabled = enable
    }
    private fun updateQuantity() {
        tvQuantity.text = quantity.toString()
    }
    /**
     * These initializers run between the two init blocks. The initializer of quantity writes the
     * backing field directly, so the setter does not run for it.
     */
    private var onQuantityChangeListener: ((Int) -> Unit)? = null
    private var minQuantity = 1
    private var maxQuantity = 99
    /**
     * The value is stored as given, and the bounds only decide the button states. With the
     * defaults 1..99, quantity 1 disables minus and keeps plus enabled.
     */
    var quantity = 1
        set(value) {
            field = value
            updateQuantity()
            setPlusButtonEnabled(quantity < maxQuantity)
            setMinusButtonEnabled(quantity > minQuantity)
        }

    init {
        tvQuantity.setOnClickListener {
             // The view's context must be an Activity, or this cast throws when the number is
             // tapped.
             IkeaQuantityPickerDialogHelper.createNumberPickerDialog(
                context as Activity,
                quantity,
                false,
             ) { newValue ->
                 Timber.d("New value: %d",newValue)
                 quantity = newValue
                 tvQuantity.text = quantity.toString()
                 onQuantityChangeListener?.invoke(quantity) // Invoke the listener with the new quantity
                 setPlusButtonEnabled(quantity < maxQuantity)
                 setMinusButtonEnabled(quantity > minQuantity)

            }.show()
        }
        // The decrement goes through the setter. Once minQuantity is reached the minus button is
        // disabled, so a touch cannot push the value lower.
        ivBtnMinus.setOnClickListener {
            quantity--
            tvQuantity.text = quantity.toString()
            val listener = onQuantityChangeListener
            listener?.invoke(quantity) // Invoke the listener with the new quantity
            setPlusButtonEnabled(quantity < maxQuantity)
            setMinusButtonEnabled(quantity > minQuantity)
        }

        ivBtnPlus.setOnClickListener {
            quantity++
            tvQuantity.text = quantity.toString()
            val listener = onQuantityChangeListener
            listener?.invoke(quantity) // Invoke the listener with the new quantity
            setPlusButtonEnabled(quantity < maxQuantity)
            setMinusButtonEnabled(quantity > minQuantity)
        }

        // Read attributes from XML if needed
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.QuantityPickerView, 0, 0)
        // min and max are read before quantity, so the setter's button states use the XML bounds.
        // For example, minQuantity=0 with quantity=0 disables minus. recycle in finally releases
        // the TypedArray even if a read throws.
        try {
            minQuantity = typedArray.getInteger(R.styleable.QuantityPickerView_minQuantity, minQuantity)
            maxQuantity = typedArray.getInteger(R.styleable.QuantityPickerView_maxQuantity, maxQuantity)
            quantity = typedArray.getInteger(R.styleable.QuantityPickerView_quantity, quantity)
        } finally {
            typedArray.recycle()
        }

    }
    /**
     * Both overloads store into one field, so setting either replaces the other.
     */
    fun setOnQuantityChangeListener(listener: OnQuantityChangeListener) {
        onQuantityChangeListener = { newQuantity -> listener.onQuantityChanged(newQuantity) }
    }

    fun setOnQuantityChangeListener(listener: (Int) -> Unit) {
        onQuantityChangeListener = listener
    }

    /**
     * Disabling the quantity text stops taps on it from opening the picker dialog.
     */
    fun setDialogEnable(enable: Boolean){
        tvQuantity.isEnabled = enable
    }

}
