package com.selravik.product.binding

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import androidx.databinding.BindingAdapter
import com.selravik.kompis.base.products.model.RetailItemCommChild
import com.selravik.kompis.base.products.model.RetailItemCommPackageMeasure
import com.selravik.kompis.base.products.model.RetailItemCommunication
import com.selravik.kompis.base.util.infalteViewUsingDatabinding
import com.selravik.kompis.base.util.inflate
import com.selravik.kompis.base.util.UiUtil2
import com.selravik.product.R
import com.selravik.product.databinding.LayoutSizeKeyValueBinding
import com.selravik.product.databinding.LayoutSizePackageBinding
import com.selravik.product.databinding.LayoutTitleArticleNumberBinding
import com.selravik.product.databinding.LayoutTitleDimensionBinding
import com.selravik.product.databinding.LayoutTitleGreyBinding
import com.selravik.product.databinding.LayoutTitleGreyDimensionBinding
import timber.log.Timber

/**
 * Builds the dimension and package section by appending views to the layout; nothing here removes
 * existing children, so each call adds a full new set after whatever is already there.
 */
@BindingAdapter("setProductDimensionDetail")
fun setProductDimensionDetail(linearLayout: LinearLayout, product: RetailItemCommunication) {
    // Any exception, such as a non-numeric package count or a failed !!, is logged below and ends
    // the build. Views added before the failure stay in the layout, so only part of the section
    // shows.
    try {
        val packageMeasure: List<RetailItemCommPackageMeasure>? =
            product.retailItemCommPackageMeasureList?.retailItemCommPackageMeasure
        val retailItemCommChild = product.retailItemCommChildList
        // Child type model: the product has children and no package measures of its own
        if (retailItemCommChild != null && packageMeasure.isNullOrEmpty()) {
            val childList: List<RetailItemCommChild> = retailItemCommChild.retailItemCommChild
            if (retailItemCommChild != null && retailItemCommChild.retailItemCommChild != null) {
                // The "comes as N packages" header appears only when there is more than one child.
                // Its count comes from the parent's itemNumberOfPackages, not from the number of
                // children.
                if (retailItemCommChild.retailItemCommChild.size > 1) {
                    val itemNumberOfPackages = product.itemNumberOfPackages
                    // A null or empty package count becomes 0. A non-numeric one throws from toInt
                    // and ends the whole build through the catch below.
                    val packageCount: Int = if (!TextUtils.isEmpty(itemNumberOfPackages)) {
                        val count = itemNumberOfPackages!!.toInt()
                        count
                    } else 0
                    val titleVH = infalteViewUsingDatabinding(
                        inflate(linearLayout),
                        R.layout.layout_title_dimension
                    )
                    val dimensionBinding = titleVH as LayoutTitleDimensionBinding
                    // The trailing newline leaves a blank line under the header text.
                    dimensionBinding.titleBlck.text = String.format(
                        linearLayout.context.resources.getString(R.string.this_product_comes_as_n_packages),
                        packageCount
                    ) + "\n"
                    linearLayout.addView(titleVH.root)
                }
            }
            for (i in childList.indices) {
                val titleVH = infalteViewUsingDatabinding(
                    inflate(linearLayout),
                    R.layout.layout_title_dimension
                )
                val titlegreyVH = infalteViewUsingDatabinding(
                    inflate(linearLayout),
                    R.layout.layout_title_grey_dimension
                )
                val titleArticleVH = infalteViewUsingDatabinding(
                    inflate(linearLayout),
                    R.layout.layout_title_article_number
                )
                val productNameTitle = titleVH as LayoutTitleDimensionBinding
                productNameTitle.titleBlck.text = childList[i].productName

                // Every child name except the first gets a divider above it, which separates
                // consecutive children.
                if (i >= 1) {
                    productNameTitle.dividerHeight.visibility = View.VISIBLE
                } else {
                    productNameTitle.dividerHeight.visibility = View.GONE
                }

                val productTitle = titlegreyVH as LayoutTitleGreyDimensionBinding
                productTitle.titleGrey.text = childList[i].productTypeName

                val packageMeasureChild: List<RetailItemCommPackageMeasure> =
                    childList[i].retailItemCommPackageMeasureList.retailItemCommPackageMeasure

                val titleArticle = titleArticleVH as LayoutTitleArticleNumberBinding
                titleArticle.tvArtProductId.text =
                    UiUtil2.getFormattedArticle(childList[i].itemNo)

                // The order of these three calls sets the on-screen order: name, type name, then
                // article number.
                linearLayout.addView(titleVH.root)
                linearLayout.addView(titlegreyVH.root)
                linearLayout.addView(titleArticleVH.root)

                val itemNumberOfPackagesChild = childList[i].itemNumberOfPackages

                // Integer.parseInt throws on a null or non-numeric value. For this child, only the
                // views added so far remain, and no later child is drawn.
                if (Integer.parseInt(itemNumberOfPackagesChild) > 1) {
                    val titleVHPackage = infalteViewUsingDatabinding(
                        inflate(linearLayout),
                        R.layout.layout_title_grey
                    )
                    (titleVHPackage as LayoutTitleGreyBinding).titleGrey.text =
                        linearLayout.context.getString(R.string.this_product_has_multiple_packages)
                    linearLayout.addView(titleVHPackage.root)

                }

                val sizeVH = infalteViewUsingDatabinding(
                    inflate(linearLayout),
                    R.layout.layout_size_space
                )
                linearLayout.addView(sizeVH.root)
                // Measures are grouped by consumerPackNumber, and the current group starts at 1.
                // For pack numbers 1,1,2,2 the output is pack-1 rows, a label and spacer, pack-2
                // rows, and then the closing label from the last-index check.
                var packageSectionCount = 1
                for (k in packageMeasureChild.indices) {
                    // This view is inflated for every measure but added only when the type passes
                    // the filter below.
                    val sizeKeyVH = infalteViewUsingDatabinding(
                        inflate(linearLayout),
                        R.layout.layout_size_key_value
                    )
                    // Only these six types are shown, compared case-insensitively. Other types
                    // produce no row and never start a new group.
                    if (packageMeasureChild[k].packageMeasureType.equals(
                            "HEIGHT",
                            ignoreCase = true
                        )
                        || packageMeasureChild[k].packageMeasureType.equals(
                            "LENGTH",
                            ignoreCase = true
                        )
                        || packageMeasureChild[k].packageMeasureType.equals(
                            "DIAMETER",
                            ignoreCase = true
                        )
                        || packageMeasureChild[k].packageMeasureType.equals(
                            "WEIGHT",
                            ignoreCase = true
                        )
                        || packageMeasureChild[k].packageMeasureType.equals(
                            "WEIGHT_GROSS",
                            ignoreCase = true
                        )
                        || packageMeasureChild[k].packageMeasureType.equals(
                            "WIDTH",
                            ignoreCase = true
                        )
                    ) {

                        val consumerPackNumber = packageMeasureChild[k].consumerPackNumber

                        // A measure with no consumerPackNumber counts as pack 1, so it stays in
                        // the first group.
                        val packageCountChild: Int = if (!TextUtils.isEmpty(consumerPackNumber)) {
                            val count = consumerPackNumber!!.toInt()
                            count
                        } else 1

                        // A label is added only when the pack number changes. The label text uses
                        // the child's quantity, so it reads the same for every group of this
                        // child.
                        if (packageSectionCount != packageCountChild) {
                            val titleVHPackage = infalteViewUsingDatabinding(
                                inflate(linearLayout),
                                R.layout.layout_size_package
                            )
                            (titleVHPackage as LayoutSizePackageBinding).keyText.text =
                                String.format(
                                    linearLayout.context.resources.getString(R.string.packages_new),
                                    childList[i].quantity.toString()
                                )
                            linearLayout.addView(titleVHPackage.root)

                            val sizeVHPackage = infalteViewUsingDatabinding(
                                inflate(linearLayout),
                                R.layout.layout_size_space
                            )
                            linearLayout.addView(sizeVHPackage.root)
                            // After this update, later measures with the same pack number do not
                            // add another label.
                            packageSectionCount = packageCountChild
                        }

                        val localizeString = UiUtil2.getLocalizeString(
                            linearLayout.context,
                            packageMeasureChild[k].packageMeasureType
                        )
                        val packageMeasureTextMetric = packageMeasureChild[k].packageMeasureTextMetric

                        val keyValue = sizeKeyVH as LayoutSizeKeyValueBinding
                        keyValue.keyText.text = localizeString
                        keyValue.valueText.text = packageMeasureTextMetric

                        linearLayout.addView(keyValue.root)
                    }
                    //Add last section to display package number
                    if (k == packageMeasureChild.size - 1) {
                        // The last index is checked whatever its type, so a child with at least
                        // one measure always ends with one label. A child with an empty measure
                        // list gets no label at all.
                        val titleVHPackage = infalteViewUsingDatabinding(
                            inflate(linearLayout),
                            R.layout.layout_size_package
                        )
                        (titleVHPackage as LayoutSizePackageBinding).keyText.text =
                            String.format(
                                linearLayout.context.resources.getString(R.string.packages_new),
                                childList[i].quantity.toString()
                            )
                        linearLayout.addView(titleVHPackage.root)
                    }
                }
            }

        } else {
            //Parent type model
            val itemNumberOfPackages = product.itemNumberOfPackages
            // As in the child branch, a missing count means 0, and a non-numeric one aborts
            // through the catch.
            val packageCountParent: Int = if (!TextUtils.isEmpty(itemNumberOfPackages)) {
                val count = itemNumberOfPackages!!.toInt()
                count
            } else 0
            // The header and the "multiple packages" note below both need a count above 1. A
            // single-package product shows neither.
            if (packageCountParent > 1) {
                val packageTitleVH = infalteViewUsingDatabinding(
                    inflate(linearLayout),
                    R.layout.layout_title_dimension
                )
                // This path is taken when there are no children, or when the product has package
                // measures of its own, even if it also has children.
                val dimensionBinding =  packageTitleVH as LayoutTitleDimensionBinding
                dimensionBinding.titleBlck.text = String.format(
                    linearLayout.context.resources.getString(R.string.this_product_comes_as_n_packages),
                    packageCountParent
                ) + "\n"
                linearLayout.addView(packageTitleVH.root)
            }
            val titleVH = infalteViewUsingDatabinding(
                inflate(linearLayout),
                R.layout.layout_title_dimension
            )
            val titlegreyVH = infalteViewUsingDatabinding(
                inflate(linearLayout),
                R.layout.layout_title_grey_dimension
            )
            val titleArticleVH = infalteViewUsingDatabinding(
                inflate(linearLayout),
                R.layout.layout_title_article_number
            )

            val productNameTitle = titleVH as LayoutTitleDimensionBinding
            productNameTitle.titleBlck.text = product.productName

            val productTitle = titlegreyVH as LayoutTitleGreyDimensionBinding
            productTitle.titleGrey.text = product.productTypeName

            val titleArticle = titleArticleVH as LayoutTitleArticleNumberBinding
            // A null itemNo throws here, after the package header may already have been added.
            titleArticle.tvArtProductId.text =
                UiUtil2.getFormattedArticle(product.itemNo!!)

            linearLayout.addView(titleVH.root)
            linearLayout.addView(titlegreyVH.root)
            linearLayout.addView(titleArticleVH.root)

            if (packageCountParent > 1) {
                val titleVHPackage = infalteViewUsingDatabinding(
                    inflate(linearLayout),
                    R.layout.layout_title_grey
                )
                (titleVHPackage as LayoutTitleGreyBinding).titleGrey.text =
                    linearLayout.context.getString(R.string.this_product_has_multiple_packages)
                linearLayout.addView(titleVHPackage.root)
            }

            // This spacer is added even when the product has no package measures.
            val sizeVH = infalteViewUsingDatabinding(inflate(linearLayout), R.layout.layout_size_space)
            linearLayout.addView(sizeVH.root)
            // Measure rows and the closing label appear only for a non-empty list. A null or empty
            // list leaves the spacer as the last view.
            if (packageMeasure != null && packageMeasure.isNotEmpty()) {
                var packageSectionCount = 1
                for (k in packageMeasure.indices) {
                    if (packageMeasure[k].packageMeasureType.equals(
                            "HEIGHT",
                            ignoreCase = true
                        ) ||
                        packageMeasure[k].packageMeasureType.equals(
                            "LENGTH",
                            ignoreCase = true
                        ) ||
                        packageMeasure[k].packageMeasureType.equals(
                            "DIAMETER",
                            ignoreCase = true
                        ) ||
                        packageMeasure[k].packageMeasureType.equals(
                            "WEIGHT",
                            ignoreCase = true
                        ) ||
                        packageMeasure[k].packageMeasureType.equals(
                            "WEIGHT_GROSS",
                            ignoreCase = true
                        ) ||
                        packageMeasure[k].packageMeasureType.equals(
                            "WIDTH",
                            ignoreCase = true
                        )
                    ) {
                        val consumerPackNumber = packageMeasure[k].consumerPackNumber

                        // An empty consumerPackNumber puts the measure in pack 1, the same rule as
                        // in the child branch.
                        val packageCount = if (!TextUtils.isEmpty(consumerPackNumber)) {
                            val count = consumerPackNumber!!.toInt()
                            count
                        } else 1

                        // A new group label appears only when the pack number differs from the
                        // current group. Its text uses product.quantity, so every group label is
                        // identical.
                        if (packageSectionCount != packageCount) {
                            val titleVHPackage = infalteViewUsingDatabinding(
                                inflate(linearLayout),
                                R.layout.layout_size_package
                            )
                            (titleVHPackage as LayoutSizePackageBinding).keyText.text =
                                String.format(
                                    linearLayout.context.resources.getString(R.string.packages_new),
                                    product.quantity
                                )
                            linearLayout.addView(titleVHPackage.root)

                            val sizeVHPackage = infalteViewUsingDatabinding(
                                inflate(linearLayout),
                                R.layout.layout_size_space
                            )
                            linearLayout.addView(sizeVHPackage.root)
                            packageSectionCount = packageCount
                        }

                        val localizeString =  UiUtil2.getLocalizeString(
                            linearLayout.context,
                            packageMeasure[k].packageMeasureType
                        )
                        val packageMeasureTextMetric = packageMeasure[k].packageMeasureTextMetric

                        val sizeKeyVH = infalteViewUsingDatabinding(
                            inflate(linearLayout),
                            R.layout.layout_size_key_value
                        )
                        val keyValue = sizeKeyVH as LayoutSizeKeyValueBinding
                        keyValue.keyText.text = localizeString
                        keyValue.valueText.text = packageMeasureTextMetric
                        linearLayout.addView(keyValue.root)

                    }
                }
                // This closing label is always added once after the loop, even if no measure
                // passed the type filter.
                val titleVHPackage = infalteViewUsingDatabinding(
                    inflate(linearLayout),
                    R.layout.layout_size_package
                )
                (titleVHPackage as LayoutSizePackageBinding).keyText.text =
                    String.format(
                        linearLayout.context.resources.getString(R.string.packages_new),
                        product.quantity
                    )
                linearLayout.addView(titleVHPackage.root)
            }

        }
    } catch (e: Exception) {
        // Errors are logged only. The layout keeps whatever partial content was built before the
        // exception.
        Timber.e(e)
    }
}
