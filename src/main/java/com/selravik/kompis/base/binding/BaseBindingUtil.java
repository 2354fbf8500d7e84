package com.selravik.kompis.base.binding;

/**
 * The binding helpers of com.selravik.kompis.base.util.BaseBindingUtil under the name the
 * bindings use.
 */
public class BaseBindingUtil extends com.selravik.kompis.base.util.BaseBindingUtil {
}
