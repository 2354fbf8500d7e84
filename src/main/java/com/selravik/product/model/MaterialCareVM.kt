/*
 * Turns a retail item communication into display text for the material, care, environment and
 * good-to-know sections. setRetailItemCommunication must be called first, because every text
 * method reads the lateinit communication and that call also computes the material availability
 * flag. setViewTypeForMaterialCare must come before showCareOrGoodToKnowInfo, which branches on
 * the stored view type. Environment and good-to-know text are returned as plain strings, and care
 * instructions as a SpannableStringBuilder with bold product type headings.
 */
package com.selravik.product.model

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import androidx.lifecycle.ViewModel
import com.selravik.kompis.base.products.model.RetailItemCommunication
import com.selravik.kompis.base.products.model.RetailItemEnvironmentText

class MaterialCareVM : ViewModel() {

    lateinit var mRetailItemCommunication: RetailItemCommunication

    /**
     * Read by showCareOrGoodToKnowInfo, which throws if it runs before setViewTypeForMaterialCare.
     */
    lateinit var mViewType: String

    /**
     * Only isMaterialCareInfoAvailableFunction sets this, and only ever to true, so it stays true
     * once any material has product type text.
     */
    var isMaterialCareInfoAvailable: Boolean = false

    var isMaterialEnviormentDataShown: Boolean = false

    fun setRetailItemCommunication(retailItemCommunication: RetailItemCommunication) {
        mRetailItemCommunication = retailItemCommunication
        // Recomputes availability right after storing the communication, because the check reads
        // it.
        isMaterialCareInfoAvailableFunction()
    }

    fun setViewTypeForMaterialCare(viewtype: String) {
        mViewType = viewtype

        // Any view type other than these three leaves isMaterialEnviormentDataShown at its
        // previous value.
        if (mViewType == "Material")
            isMaterialEnviormentDataShown = true
        else if (mViewType == "Care" || viewtype == "GoodToKnow")
            isMaterialEnviormentDataShown = false
    }

    fun isMaterialCareInfoAvailableFunction() {

        // The flag becomes true if at least one material entry has non-empty product type text; a
        // missing list, an empty list or all-blank entries leave it unchanged.
        mRetailItemCommunication.retailItemCustomerMaterialList?.let {
            val materialData =
                mRetailItemCommunication.retailItemCustomerMaterialList?.retailItemCustomerMaterial

            materialData?.let {
                if (it.isNotEmpty()) {
                    for (i in it.indices) {
                        if (materialData[i].productTypeText != null && materialData[i].productTypeText.isNotEmpty())
                            isMaterialCareInfoAvailable = true
                    }

                }
            }
        }
    }

    fun getEnviornmentInformation(): String {
        val envinormentInfo = StringBuffer("")
        val environmentText: List<RetailItemEnvironmentText>? =
            mRetailItemCommunication.retailItemCustomerEnvironmentList
                ?.retailItemCustomerEnvironment
                ?.retailItemEnvironmentTextList
        environmentText?.let {
            if (it.isNotEmpty()) {
                for (i in it.indices) {
                    // Each text is followed by two newlines, so two entries give "A\n\nB\n\n", and
                    // a missing or empty list gives an empty string.
                    envinormentInfo.append(it[i].environmentText).append("\n\n")
                }
            }
        }
        return envinormentInfo.toString()
    }

    fun isEnviormentInfoAvailable(): Boolean {
        val environmentText: List<RetailItemEnvironmentText>? =
            mRetailItemCommunication.retailItemCustomerEnvironmentList
                ?.retailItemCustomerEnvironment
                ?.retailItemEnvironmentTextList

        if (environmentText != null && environmentText.isNotEmpty())
            return true
        return false
    }

    fun getGoodToKnowInfo(): String {
        val goodToKnowInfo: StringBuilder = StringBuilder()
        val goodToKnowData =
            mRetailItemCommunication.retailItemGoodToKnowList?.retailItemGoodToKnow
        goodToKnowData?.let {
            if (it.isNotEmpty()) {
                for (i in it.indices) {
                    // The last entry gets one newline instead of two, so entries A and B give
                    // "A\n\nB\n".
                    if (i == it.size - 1)
                        goodToKnowInfo.append(it[i].goodToKnowText).append("\n")
                    else goodToKnowInfo.append(it[i].goodToKnowText).append("\n\n")
                }
            }
        }
        return goodToKnowInfo.toString()
    }

    fun showCareOrGoodToKnowInfo(): SpannableStringBuilder? {
        // Only "GoodToKnow" and "Care" produce text; "Material" or any other view type returns
        // null.
        if (mViewType == "GoodToKnow")
            return SpannableStringBuilder(getGoodToKnowInfo())
        else if (mViewType == "Care")
            return SpannableStringBuilder(getRetailItemCareInstructionInfo())
        return null
    }

    fun getRetailItemCareInstructionInfo(): SpannableStringBuilder {

        val descriptionValues = SpannableStringBuilder()

        val careInstructionDetails =
            mRetailItemCommunication.retailItemCareInstructionList?.retailItemCareInstruction


        careInstructionDetails?.let {
            if (it.isNotEmpty()) {
                for (eachCareInstructionDetails in it) {
                    val careInstructionTextDetails =
                        eachCareInstructionDetails.retailItemCareInstructionTextList?.retailItemCareInstructionText


                    // Bold product type heading, separated from the previous block by a blank line
                    if (eachCareInstructionDetails.productTypeText != null && eachCareInstructionDetails.productTypeText.isNotEmpty()) {
                        // The extra newline before a heading is added only when earlier text
                        // exists, so the first block starts without a leading blank line.
                        if (descriptionValues.isNotEmpty()) {
                            descriptionValues.append("\n")
                        }
                        val spanText: SpannableString =
                            SpannableString(eachCareInstructionDetails.productTypeText)
                        // Bold covers the whole heading, and SPAN_EXCLUSIVE_EXCLUSIVE keeps text
                        // appended afterwards, such as the colon, from taking the style.
                        spanText.setSpan(
                            StyleSpan(Typeface.BOLD),
                            0,
                            eachCareInstructionDetails.productTypeText.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        descriptionValues.append(spanText)
                        descriptionValues.append(":\n")
                    }



                    // Instruction lines follow under the heading, or directly if the entry has
                    // none, each ending in a newline; for example, heading "Cover" with lines X
                    // and Y gives "Cover:\nX\nY\n".
                    careInstructionTextDetails?.let {
                        if (it.isNotEmpty()) {
                            for (k in it.indices) {
                                descriptionValues.append(careInstructionTextDetails[k].careInstructionText)
                                    .append("\n")
                            }


                        }

                    }

                }

            }
        }
        return descriptionValues

    }
}
