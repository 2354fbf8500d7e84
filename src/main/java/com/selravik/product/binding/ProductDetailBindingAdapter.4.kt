package com.selravik.product.binding

import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.selravik.kompis.base.products.model.GPRCommSelectionCriteriaValue
import com.selravik.kompis.base.products.model.RetailItemCommunication
import com.selravik.kompis.base.products.model.RetailItemCustomerMaterial
import com.selravik.kompis.base.util.IkeaConstants
import com.selravik.kompis.base.util.ImageLoader
import com.selravik.kompis.base.util.UiUtil2
import com.selravik.kompis.base.util.infalteViewUsingDatabinding
import com.selravik.kompis.base.util.inflate
import com.selravik.product.ProductAssemblyDocClickListener
import com.selravik.product.R
import com.selravik.product.RetailItemCommAttachmentDoc
import com.selravik.product.databinding.DividerLayoutAssemblyItemBinding
import com.selravik.product.databinding.LayoutAssemblyArticleNumberBinding
import com.selravik.product.databinding.LayoutAssemblyDocItemBinding
import com.selravik.product.databinding.LayoutAssemblyHeaderBinding
import com.selravik.product.databinding.LayoutItemMaterialCareBinding
import com.selravik.product.databinding.LayoutTitleDimensionBinding
import com.selravik.product.model.AssemblyDocAttachVM
import java.util.Collections
import java.util.LinkedList
import timber.log.Timber

@BindingAdapter("setMaterialInformation")
fun setMaterialInformation(linearLayout: LinearLayout, retailItemCommunication: RetailItemCommunication) {
    val retailItemCustomerMaterial: List<RetailItemCustomerMaterial>? = retailItemCommunication.retailItemCustomerMaterialList?.retailItemCustomerMaterial
    if (retailItemCustomerMaterial.isNullOrEmpty()) return

    try {
        for (index in retailItemCustomerMaterial.indices) {
            val retailItemPartMaterial = retailItemCustomerMaterial[index].retailItemPartMaterialList.retailItemPartMaterial

            val typeBinding = linearLayout.inflate().infalteViewUsingDatabinding(R.layout.layout_title_dimension) as LayoutTitleDimensionBinding
            val familyNameHeader = retailItemCustomerMaterial[index].productTypeText
            // A material group without productTypeText gets no heading, but its part rows are
            // still added.
            if (!familyNameHeader.isNullOrEmpty()) {
                // A divider separates the second and later headings from the group above.
                if (index >= 1) {
                    typeBinding.dividerHeight.visibility = View.VISIBLE
                } else typeBinding.dividerHeight.visibility = View.GONE
                typeBinding.titleBlck.text = familyNameHeader
                linearLayout.addView(typeBinding.root)
            } else {
                typeBinding.dividerHeight.visibility = View.GONE
                typeBinding.titleBlck.visibility = View.GONE
            }
            // A failure within one material group is logged and the next group is still shown
            try {
                for (materialSubIndex in retailItemPartMaterial.indices) {
                    val partText = retailItemPartMaterial[materialSubIndex].partText
                    val materialText = retailItemPartMaterial[materialSubIndex].materialText
                    // Rows with neither part nor material text are skipped. When only one text is
                    // present, only its view is shown: part in title, material in titleGrey.
                    if (partText.isNullOrEmpty() && materialText.isNullOrEmpty()) continue
                    val binding = linearLayout.inflate().infalteViewUsingDatabinding(R.layout.layout_item_material_care) as LayoutItemMaterialCareBinding
                    when {
                        partText.isNullOrEmpty() && !materialText.isNullOrEmpty() -> {
                            binding.title.visibility = View.GONE
                            binding.titleGrey.visibility = View.VISIBLE
                        }
                        !partText.isNullOrEmpty() && materialText.isNullOrEmpty() -> {
                            binding.titleGrey.visibility = View.GONE
                            binding.title.visibility = View.VISIBLE
                        }
                        else -> {
                            binding.titleGrey.visibility = View.VISIBLE
                            binding.title.visibility = View.VISIBLE
                        }
                    }
                    binding.title.text = partText
                    binding.titleGrey.text = materialText
                    linearLayout.addView(binding.root)
                }
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }
    catch (e: Exception){
        Timber.e(e)
    }
}

@BindingAdapter(value = ["setAssemblyAndDocInformaiton", "viewModelAssembly","productAssemblyDocListener"])
fun setAssemblyAndDocInformaiton(linearLayout: LinearLayout, retailItemCommunication: RetailItemCommunication,viewModel:AssemblyDocAttachVM,productAssemblyDocClickListener: ProductAssemblyDocClickListener) {
    // Parent attachments are collected first, then those of each child, all into one list.
    var mRetailItemCommAttachmentList: MutableList<RetailItemCommAttachmentDoc> = LinkedList()
    try {
        val retailItemCommAttachmentList = retailItemCommunication.retailItemCommAttachmentList
        if (retailItemCommAttachmentList != null) {
            val retailItemCommAttachment =
                retailItemCommAttachmentList.retailItemCommAttachment
            if (!retailItemCommAttachment.isNullOrEmpty()) {
                var size = retailItemCommAttachment.size
                for (index in 0 until size) {
                    val attachment = retailItemCommAttachment[index]
                    val articleNo = retailItemCommunication.itemNo
                    // itemNo must be non-null. If it is null, the exception ends collection of all
                    // parent attachments, but it is logged and child attachments are still
                    // gathered.
                    val articleNumber = UiUtil2.getFormattedArticle(articleNo!!)
                    val productTypeName = retailItemCommunication.productTypeName
                    var retailItemCommAttachemntDoc =
                        RetailItemCommAttachmentDoc(
                            "(PDF)",
                            attachment,
                            articleNumber,
                            productTypeName
                        )
                    mRetailItemCommAttachmentList.add(retailItemCommAttachemntDoc)
                }
            }
        }

    } catch (e: Exception) {
        Timber.e(e)
    }

    // Each stage has its own try, so a failure while gathering child attachments does not stop the
    // documents already collected from being shown.
    try {
        val retailItemCommChildList = retailItemCommunication.retailItemCommChildList
        if (retailItemCommChildList != null) {
            val retailItemCommChild =
                retailItemCommChildList.retailItemCommChild
            if (!retailItemCommChild.isEmpty()) {
                var size = retailItemCommChild.size
                for (index in 0 until size) {
                    // Null entries in the child list are skipped.
                    val retailItemChild = retailItemCommChild[index] ?: continue
                    val retailItemCommAttachmentList2 =
                        retailItemChild.retailItemCommAttachmentList
                    if (retailItemCommAttachmentList2 != null &&
                        retailItemCommAttachmentList2.retailItemCommAttachment != null
                    ) {
                        val retailItemCommAttachment =
                            retailItemCommAttachmentList2.retailItemCommAttachment
                        if (!retailItemCommAttachment.isEmpty()) {
                            val size2 = retailItemCommAttachment.size
                            for (j in 0 until size2) {
                                val attachment = retailItemCommAttachment[j]
                                val pdfSuffix = "(PDF)"
                                val childItemNo = retailItemChild.itemNo
                                val articleNumber =
                                    UiUtil2.getFormattedArticle(childItemNo)
                                val productTypeName = retailItemChild.productTypeName
                                val retailItemCommAttachemntDoc =
                                    RetailItemCommAttachmentDoc(
                                        pdfSuffix,
                                        attachment,
                                        articleNumber,
                                        productTypeName
                                    )
                                mRetailItemCommAttachmentList.add(retailItemCommAttachemntDoc)
                            }
                        }
                    }
                }
            }
        }

    } catch (e: Exception) {
        Timber.e(e)
    }

    try {
        if (!mRetailItemCommAttachmentList.isNullOrEmpty()) {
            // Collections.sort is stable, so within one attachment type the parent's documents
            // still come before its children's documents, each in its original order.
            sortList(mRetailItemCommAttachmentList)
            if (!mRetailItemCommAttachmentList.isNullOrEmpty()) {
                var previousType = ""
                for (index in mRetailItemCommAttachmentList.indices) {
                    val headerBinding = linearLayout.inflate().infalteViewUsingDatabinding(R.layout.layout_assembly_header) as LayoutAssemblyHeaderBinding
                    val articleNumberBinding = linearLayout.inflate().infalteViewUsingDatabinding(R.layout.layout_assembly_article_number) as LayoutAssemblyArticleNumberBinding
                    val boundScrollView = linearLayout.inflate().infalteViewUsingDatabinding(R.layout.divider_layout_assembly_item) as DividerLayoutAssemblyItemBinding

                    val attachemntType: String? =UiUtil2.getLocalizeString(linearLayout.context,mRetailItemCommAttachmentList[index].retailItemCommAttachment.attachmentType)
                    // Headings appear only when the localized type changes from the previous row.
                    // This depends on the list having been sorted by attachment type, so rows of
                    // one type sit next to each other.
                    if (attachemntType.equals(previousType))
                    {
                        headerBinding.titleBlck.visibility = View.GONE
                        headerBinding.dividerHeight.visibility = View.GONE
                        boundScrollView.dividerAssemblyDoc.visibility = View.GONE
                    } else
                    {
                        headerBinding.titleBlck.text = attachemntType!!
                        boundScrollView.dividerAssemblyDoc.visibility = View.VISIBLE
                        // The first heading gets no divider above it, so the list does not start
                        // with a line.
                        if(index==0)
                        {
                            boundScrollView.dividerAssemblyDoc.visibility = View.GONE
                        }
                        headerBinding.dividerHeight.visibility = View.VISIBLE
                        previousType=attachemntType
                    }
                    // Each document adds four views in this order: divider, heading, link, article
                    // number. For repeated types the divider and heading are still added but set
                    // to GONE.
                    linearLayout.addView(boundScrollView.root)
                    linearLayout.addView(headerBinding.root)
                    val assemblyDocItemBinding = linearLayout.inflate().infalteViewUsingDatabinding(R.layout.layout_assembly_doc_item) as LayoutAssemblyDocItemBinding
                    assemblyDocItemBinding.assemblyVM=viewModel
                    assemblyDocItemBinding.clickListener=productAssemblyDocClickListener
                    // The link reads as product name, type name and suffix separated by spaces,
                    // for example "Name Type (PDF)".
                    val productName = retailItemCommunication.productName+" "+ mRetailItemCommAttachmentList[index].productTypeName + " " +mRetailItemCommAttachmentList[index].pdfSuffix
                    val spanned = SpannableString(productName)
                    // The underline spans the whole text so the entire label looks like a link.
                    spanned.setSpan(UnderlineSpan(),0, spanned.length, 0)
                    assemblyDocItemBinding.assemblyDocLink.text= spanned
                    // The tag carries the attachment object itself, not its text, along with the
                    // link view.
                    assemblyDocItemBinding.assemblyDocLink.tag =  mRetailItemCommAttachmentList[index].retailItemCommAttachment
                    assemblyDocItemBinding.assemblyDocLink.visibility = View.VISIBLE
                    // Each link gets its own view id, DOWNLOAD_LINK_UNIQUE_ID plus its position;
                    // for example, the third link gets the base + 2.
                    assemblyDocItemBinding.assemblyDocLink.id = IkeaConstants.DOWNLOAD_LINK_UNIQUE_ID + index
                    linearLayout.addView(assemblyDocItemBinding.root)
                    articleNumberBinding.titleGrey.text = mRetailItemCommAttachmentList[index].getmFormatedArticleNumber()
                    linearLayout.addView(articleNumberBinding.root)
                }
            }
        }

    } catch (e: Exception) {
        Timber.e(e)
    }
}

fun sortList(retailItemCommAttachmentList: List<RetailItemCommAttachmentDoc>) {
    /**
     * Sort.
     */
    Collections.sort(retailItemCommAttachmentList, object : java.util.Comparator<RetailItemCommAttachmentDoc> {

        override fun compare(attach1: RetailItemCommAttachmentDoc, attach2: RetailItemCommAttachmentDoc): Int {
            // Types are ordered by plain String.compareTo on the raw type, before localization.
            // The comparison is case-sensitive and lexicographic.
            return attach1.retailItemCommAttachment.getAttachmentType().compareTo(attach2.retailItemCommAttachment.getAttachmentType())
        }
    })
}


@BindingAdapter("loadProductImage")
fun loadProductImage(
    imageView: ImageView,
    gprCommSelectionCriteriaValue: GPRCommSelectionCriteriaValue
) {
    if (gprCommSelectionCriteriaValue.getItemRefList() != null &&
        gprCommSelectionCriteriaValue.getItemRefList().getItemRefList() != null
    ) {
        val itemRefList =
            gprCommSelectionCriteriaValue.getItemRefList().getItemRefList()

        for (index in itemRefList.indices) {
            // Items without an image list, and image lists without images, are skipped.
            if (itemRefList[index].getRetailItemImageList() == null)
            {
                continue
            }
            val retailItemImageList = itemRefList[index].getRetailItemImageList()
            val retailItemImage = retailItemImageList.getRetailItemImage()
            if (retailItemImage.isNullOrEmpty()) {
                continue
            }
            for (childindex in retailItemImageList.getRetailItemImage().indices) {
                // Only images with size "S3" and sort number "1" are loaded, with both matched
                // case-insensitively. Every match across all items starts a load into the same
                // ImageView.
                if (retailItemImageList
                        .getRetailItemImage()[childindex].getImageSize().equals(
                        "S3",
                        ignoreCase = true
                    ) &&
                    retailItemImageList
                        .getRetailItemImage()[childindex].getSortNo().equals("1", ignoreCase = true)
                ) {
                    ImageLoader.loadImageAsync(
                        imageView.getContext(),
                        imageView,
                        retailItemImageList
                            .getRetailItemImage()[childindex].getImageUrl()!!
                    )
                }
            }
        }
    }

}



@BindingAdapter("textWithCapitalizeFirstLetter")
fun textWithCaptlizeFirstLetter(textView: TextView, value: String?) {
    // A null value leaves the view's current text unchanged.
    if(value!=null)
        // Only the first character is upper-cased: "chair" becomes "Chair".
        textView.text=value.capitalize()
}
