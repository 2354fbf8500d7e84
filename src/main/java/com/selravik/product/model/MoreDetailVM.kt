/*
 * Holds one product's RetailItemCommunication and works out which detail sections have content, as
 * a set of boolean flags, plus two text builders for customer benefits. setRetailItemCommunication
 * must be called first: it stores the item and runs every flag check once. Each check only ever
 * sets its flag to true and never back to false, so setting a second item keeps any flags the
 * first one raised. The getters and isCareInstructionInfoAvailableFunction read the stored item on
 * each call, so calling them before it is set throws UninitializedPropertyAccessException.
 */
package com.selravik.product.model

import androidx.lifecycle.ViewModel

import com.selravik.kompis.base.AppConfigManager
import com.selravik.kompis.base.products.model.RetailItemCareInstruction
import com.selravik.kompis.base.products.model.RetailItemCommunication
import com.selravik.kompis.base.products.model.RetailItemCustomerBenefit
import com.selravik.kompis.base.products.model.RetailItemCustomerMaterial
import com.selravik.kompis.base.products.model.RetailItemGoodToKnow

class MoreDetailVM : ViewModel() {
    /**
     * Every flag below starts false and is raised only by its matching check method. Nothing
     * resets a flag, so a flag reads false until setRetailItemCommunication has run.
     */
    var isTechInfoAvailable = false

    var isAssemblyAndDocInfoAvaiable = false
    var isEnviormentMaterialInfoAvailable = false
    var isDesignerThoughtInfoAvaiable = false

    var isProductSizingAvailable = false
    var isProductBenifitsInfoAvailable = false
    var isProductDetailInfoAvailable = false

    var isFuncSolInfoAvailable = false
    var isEnergyResourceInfoAvailable = false
    var isGoodToKnowInfoAvailable = false

    /**
     * Read by every method in the class without a guard, so it must be assigned through
     * setRetailItemCommunication before any other call.
     */
    lateinit var mRetailItemCommunication: RetailItemCommunication

    /**
     * No check reads another flag, so the order of the calls below does not change the result. The
     * care-instruction check is not run here; it computes its answer fresh each time it is called.
     */
    fun setRetailItemCommunication(retailItemCommunication: RetailItemCommunication) {
        this.mRetailItemCommunication = retailItemCommunication
        isProductBenifitsInfoAvailableFunction()
        isProductDetailInfoAvilableFunction()
        isAssemblySizingInfoAvailableFunction()
        isEnviormentMaterialInfoAvailableFunction()
        isProductSizingInfoAvailableFunction()
        isBenifitsListInfoAvailableFunction()
        isTechInfoAvailableFunction()
        isGoodToKnowInfoFunction()
    }



    /**
     * Returns only the first one or two benefit texts, with a blank line between them. For
     * example, benefits A, B and C give "A\n\nB", a single benefit A gives "A", and a missing or
     * empty list gives "".
     */
    fun getProductBenifitsLittleInfo(): String {
        val builder = StringBuilder()

        var retailItemCustomerBenefit: List<RetailItemCustomerBenefit>? = null
        // The null test guards the nested read below, so a missing benefit container leaves the
        // list null and the method returns an empty string.
        if (mRetailItemCommunication.retailItemCustomerBenefitList != null) {
            retailItemCustomerBenefit = mRetailItemCommunication.getRetailItemCustomerBenefitList().retailItemCustomerBenefit
        }

        if (retailItemCustomerBenefit != null && retailItemCustomerBenefit.isNotEmpty()) {
            builder.append(retailItemCustomerBenefit[0].customerBenefitText)
            if (retailItemCustomerBenefit.size >= 2) {
                builder.append("\n\n")
                builder.append(retailItemCustomerBenefit[1].customerBenefitText)
            }
        }
        return builder.toString()
    }

    /**
     * Joins every benefit text with a blank line between entries. For example, A, B and C give
     * "A\n\nB\n\nC", and a missing or empty list gives "".
     */
    fun getProductBenifitsInfo(): String {
        val builder = StringBuilder()

        var retailItemCustomerBenefit: List<RetailItemCustomerBenefit>? = null
        if (mRetailItemCommunication.retailItemCustomerBenefitList != null) {
            retailItemCustomerBenefit = mRetailItemCommunication.getRetailItemCustomerBenefitList().retailItemCustomerBenefit
        }

        if (retailItemCustomerBenefit != null && retailItemCustomerBenefit.isNotEmpty()) {
            for (i in retailItemCustomerBenefit.indices) {

                builder.append(retailItemCustomerBenefit[i].customerBenefitText)
                // Skipping the separator after the last index keeps the result free of trailing
                // blank lines.
                if (i != retailItemCustomerBenefit.indices.last) {
                    builder.append("\n\n")
                }
            }
        }
        return builder.toString()
    }

    /**
     * Uses the same null and empty test as the two benefit builders, so the flag is true exactly
     * when the list has at least one entry, even if the texts themselves are empty.
     */
    fun isProductBenifitsInfoAvailableFunction() {


        var retailItemCustomerBenefit: List<RetailItemCustomerBenefit>? = null
        if (mRetailItemCommunication.retailItemCustomerBenefitList != null) {
            retailItemCustomerBenefit = mRetailItemCommunication.getRetailItemCustomerBenefitList().retailItemCustomerBenefit
        }

        if (retailItemCustomerBenefit != null && retailItemCustomerBenefit.isNotEmpty()) {
            isProductBenifitsInfoAvailable = true
        }
    }

    /**
     * The loop sets the same flag on each pass, so the flag is true whenever the list has at least
     * one entry.
     */
    fun isGoodToKnowInfoFunction() {

        var retailItemGoodToKnow: List<RetailItemGoodToKnow>? = null
        if (mRetailItemCommunication.retailItemGoodToKnowList != null) {
            retailItemGoodToKnow = mRetailItemCommunication.getRetailItemGoodToKnowList().retailItemGoodToKnow
        }

        if (retailItemGoodToKnow != null && retailItemGoodToKnow.isNotEmpty()) {

            for (i in retailItemGoodToKnow.indices) {
                isGoodToKnowInfoAvailable = true
            }
        }
    }

    /**
     * True when the child-item list is non-empty, or else when the package-measure list is
     * non-empty. The early return skips the second test once the first one holds.
     */
    fun isProductDetailInfoAvilableFunction() {


        if (mRetailItemCommunication.retailItemCommChildList != null && mRetailItemCommunication.getRetailItemCommChildList().getRetailItemCommChild() != null && !mRetailItemCommunication.getRetailItemCommChildList().getRetailItemCommChild().isEmpty()) {
            isProductDetailInfoAvailable = true
            return
        }


        if (mRetailItemCommunication.retailItemCommPackageMeasureList != null && mRetailItemCommunication.getRetailItemCommPackageMeasureList().getRetailItemCommPackageMeasure() != null && !mRetailItemCommunication.getRetailItemCommPackageMeasureList().getRetailItemCommPackageMeasure().isEmpty()) {
            isProductDetailInfoAvailable = true
        }
    }

    /**
     * True only when the measure list exists and has at least one entry.
     */
    fun isProductSizingInfoAvailableFunction() {


        if (mRetailItemCommunication.retailItemCommMeasureList != null && mRetailItemCommunication.getRetailItemCommMeasureList().getRetailItemCommMeasure() != null && !mRetailItemCommunication.getRetailItemCommMeasureList().getRetailItemCommMeasure().isEmpty()) {
            isProductSizingAvailable = true
        }
    }

    /**
     * Looks in two places, and the item's own attachments come first. If that list is non-empty,
     * the flag is true only when some attachment has a non-empty URL. The return then stops the
     * method, so child attachments are never consulted, even when no URL is found. Only when the
     * item has no attachments does the method look at the children.
     */
    fun isAssemblySizingInfoAvailableFunction() {

        if (mRetailItemCommunication.retailItemCommAttachmentList != null && mRetailItemCommunication.getRetailItemCommAttachmentList().getRetailItemCommAttachment() != null && !mRetailItemCommunication.getRetailItemCommAttachmentList().getRetailItemCommAttachment().isEmpty()) {
            for (retailItemCommAttachment in mRetailItemCommunication.getRetailItemCommAttachmentList().getRetailItemCommAttachment()) {
                if (retailItemCommAttachment.getmAttachmentUrl() != null && !retailItemCommAttachment.getmAttachmentUrl()!!.isEmpty()) {
                    isAssemblyAndDocInfoAvaiable = true
                }
            }
            return
        }

        // For children, a non-empty attachment list is enough to raise the flag; attachment URLs
        // are not checked here.
        if (mRetailItemCommunication.retailItemCommChildList != null && mRetailItemCommunication.getRetailItemCommChildList().getRetailItemCommChild() != null && !mRetailItemCommunication.getRetailItemCommChildList().getRetailItemCommChild().isEmpty()) {
            for (retailItemCommChild in mRetailItemCommunication.getRetailItemCommChildList().getRetailItemCommChild()) {
                if (retailItemCommChild.retailItemCommAttachmentList != null && retailItemCommChild.retailItemCommAttachmentList.getRetailItemCommAttachment() != null && !retailItemCommChild.retailItemCommAttachmentList.getRetailItemCommAttachment().isEmpty()) {
                    isAssemblyAndDocInfoAvaiable = true
                }
            }
        }
    }


    /**
     * True if any material entry has a non-empty productTypeText; entries with null or empty text
     * are skipped.
     */
    fun isEnviormentMaterialInfoAvailableFunction() {

        var retailItemCustomerMaterial: List<RetailItemCustomerMaterial>? = null
        if (mRetailItemCommunication.retailItemCustomerMaterialList != null) {
            retailItemCustomerMaterial = mRetailItemCommunication.getRetailItemCustomerMaterialList().retailItemCustomerMaterial
        }

        if (retailItemCustomerMaterial != null && !retailItemCustomerMaterial.isEmpty()) {

            for (i in retailItemCustomerMaterial.indices) {
                if (retailItemCustomerMaterial[i].productTypeText != null && retailItemCustomerMaterial[i].productTypeText!!.isNotEmpty()) {
                    isEnviormentMaterialInfoAvailable = true
                }
            }
        }
    }

    /**
     * Compares each long-benefit subject, ignoring case, with three fixed labels, and each label
     * raises its own flag. For example, a subject of "designer THOUGHTS" sets
     * isDesignerThoughtInfoAvaiable. Subjects matching no label are ignored, and a null or empty
     * subject raises nothing.
     */
    fun isBenifitsListInfoAvailableFunction() {

        if (mRetailItemCommunication.retailItemLongBenefitList != null) {

            val retailItemLongBenefit = mRetailItemCommunication.getRetailItemLongBenefitList().retailItemLongBenefit

            if (retailItemLongBenefit.isNotEmpty()) {
                for (i in retailItemLongBenefit.indices) {

                    if (retailItemLongBenefit[i].longBenefitSubject != null && !retailItemLongBenefit[i].longBenefitSubject!!.isEmpty()) {

                        if (retailItemLongBenefit[i].longBenefitSubject!!.equals("Designer thoughts", ignoreCase = true)) {

                            isDesignerThoughtInfoAvaiable = true

                        } else if (retailItemLongBenefit[i].longBenefitSubject!!.equals("Function solution", ignoreCase = true)) {

                            isFuncSolInfoAvailable = true

                        } else if (retailItemLongBenefit[i].longBenefitSubject!!.equals("Energy and resources", ignoreCase = true)) {

                            isEnergyResourceInfoAvailable = true
                        }
                    }
                }
            }
        }
    }

    /**
     * Needs both the technical group list and the app-wide showTechnicalInfoOnPip setting. If the
     * setting is off, the flag stays false whatever data is present.
     */
    fun isTechInfoAvailableFunction() {

        if (mRetailItemCommunication.retailItemTechnicalInformationGroupList != null) {

            if (AppConfigManager.getInstance().showTechnicalInfoOnPip) {
                val retailItemTechnicalInformationGroup = mRetailItemCommunication.getRetailItemTechnicalInformationGroupList().retailItemTechnicalInformationGroup

                if (retailItemTechnicalInformationGroup.isNotEmpty()) {

                    for (i in retailItemTechnicalInformationGroup.indices) {

                        // A group counts only if its inner information list exists and is
                        // non-empty. Within it, a single non-null entry is enough to raise the
                        // flag.
                        if (retailItemTechnicalInformationGroup[i].retailItemTechnicalInformationList != null && retailItemTechnicalInformationGroup[i].retailItemTechnicalInformationList.retailItemTechnicalInformation != null && !retailItemTechnicalInformationGroup[i].retailItemTechnicalInformationList.retailItemTechnicalInformation.isEmpty()) {

                            val retailItemTechnicalInformation = retailItemTechnicalInformationGroup[i].retailItemTechnicalInformationList.retailItemTechnicalInformation

                            for (j in retailItemTechnicalInformation.indices) {

                                if (retailItemTechnicalInformation[j] != null) {
                                    isTechInfoAvailable = true
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Unlike the other checks, this one returns its result instead of storing a flag. It re-reads
     * the stored item on each call and is true only when the care-instruction list exists and is
     * non-empty.
     */
    fun isCareInstructionInfoAvailableFunction(): Boolean {

        var retailItemCareInstruction: List<RetailItemCareInstruction>? = null

        if (mRetailItemCommunication.retailItemCareInstructionList != null) {
            retailItemCareInstruction = mRetailItemCommunication.getRetailItemCareInstructionList().retailItemCareInstruction
        }

        return retailItemCareInstruction != null && !retailItemCareInstruction.isEmpty()
    }


}
