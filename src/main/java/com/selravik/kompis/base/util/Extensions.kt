package com.selravik.kompis.base.util

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

/**
 * Extension to inflate view
 *
 * @param layout
 */
fun ViewGroup.inflate(layout: Int, attachToRoot: Boolean = false): View {
    // With attachToRoot false, the inflated view is returned and still gets layout params from
    // this parent. With true, the parent is returned.
    return LayoutInflater.from(context).inflate(layout, this, attachToRoot)
}

/**
 * Extension to get a layout inflater for this view group's context
 *
 */
fun ViewGroup.inflate(): LayoutInflater {
    return LayoutInflater.from(context)
}

/**
 * Extension for joining lists into this list and returning it
 *
 * @param lists
 */

fun <T> ArrayList<T>.joinList(vararg lists: List<T>): ArrayList<T> {
    // Mutates and returns the receiver, so calls can be chained.
    for (list in lists) {
        this.addAll(list)
    }
    return this
}

/**
 * Extension for inflating databinding
 *
 * @param layout
 */
fun <T : ViewDataBinding> LayoutInflater.infalteViewUsingDatabinding(layout: Int): T {
    // With a null parent, the attach flag has no effect and the binding's root is unattached.
    return DataBindingUtil.inflate(LayoutInflater.from(context), layout, null, true)
}

/**
 * @param creator function to create view model
 */
inline fun <reified T : ViewModel> Fragment.getViewModel(noinline creator: (() -> T)? = null): T {
    return if (creator == null)
        // Without a creator, the default factory must be able to build T. The instance is scoped
        // to this fragment, not its activity.
        ViewModelProviders.of(this).get(T::class.java)
    else
        ViewModelProviders.of(this, BaseViewModelFactory(creator)).get(T::class.java)
}

/**
 * @param creator function to create view model
 */
inline fun <reified T : ViewModel> FragmentActivity.getViewModel(noinline creator: (() -> T)? = null): T {
    // Scoped to the activity, so its fragments can share the instance. The creator runs only when
    // no instance is stored yet.
    return if (creator == null)
        ViewModelProviders.of(this).get(T::class.java)
    else
        ViewModelProviders.of(this, BaseViewModelFactory(creator)).get(T::class.java)
}
