/*
 * Declares the click callbacks that a product screen's layout can invoke. The outer interface
 * covers actions on a product such as wishlist, store, shopping bag and payment options, and
 * several of them take the RetailItemCommunication being shown. The nested
 * FragmentTransitionListener covers taps that open detail sections; MoreDetailFragment implements
 * it and sets itself on its binding.
 */
package com.selravik.product

import com.selravik.kompis.base.products.model.ItemRef
import com.selravik.kompis.base.products.model.RetailItemCommunication

interface ProductDetailClickListener {
    fun backPress()

    fun onProductColourOptionImageClick(itemRef: ItemRef)
    fun onShareClick()
    fun onWishlistClick(retailItemCommunication: RetailItemCommunication)
    fun onStockDetailViewClick()
    fun onVoiceableClick()
    /**
     * The item parameter is nullable here and in the next two callbacks, unlike in
     * onWishlistClick, so implementations must handle a missing item.
     */
    fun onStoreChangeClick(retailItemCommunication: RetailItemCommunication?)
    fun onStoreDetailsClick(retailItemCommunication: RetailItemCommunication?)
    fun onAddToShoppingBagClick(retailItemCommunication: RetailItemCommunication?)
    fun onAddToShoppingBagAnimationEnd(retailItemCommunication: RetailItemCommunication?)
    fun onProductOtherOptionsClick()
    fun onNetworkSettingButtonClick()
    fun onExpressClick()
    fun onTamaraClick()
    fun onTabbyClick()


    interface FragmentTransitionListener{
        fun onProductImageClick(mPosition: Int)
        fun onRatingClick()
        fun onProductDetailClick()
        fun onProductSizingClick()
        fun onProductSizeClick()
        fun onProductEnviornmentMaterial()
        fun onProductAssemblyDocuments()
        fun onProductMoreInfoClick()
        fun on3DModelClicked()
        fun onDesignerThoughtClick()
        fun onEnergyResourceClick()
        fun onTechnicalInfoClick()
        fun onFunctionSolutionClick()
        fun onProductCareInfoClick()
        fun onGoodToKnowInfoClick()
    }
}
