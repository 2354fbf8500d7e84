/*
 * The address suggestions given to callers of the address search.
 */
package com.selravik.kompis.base.user.ssomodel

data class AddressResponseItem(val addressItems: List<AddressSearchItem>? = null)
