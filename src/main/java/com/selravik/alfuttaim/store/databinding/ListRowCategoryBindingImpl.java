/*
 * Binds a CatalogElementList to a category row that can expand to show its sub-categories, and
 * sends two click targets to a CategoryAdapter.CategoryItemListener. Each setter stores its
 * variable, sets that variable's dirty bit and requests a rebind. executeBindings takes and clears
 * those bits, then adds further local bits, based on the element's selection and sub-category
 * list, to decide which values to read. What is shown depends on two booleans: whether the element
 * is selected, and whether it is selected with a non-empty sub-category list.
 */
package com.selravik.alfuttaim.store.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selravik.alfuttaim.store.R;

public class ListRowCategoryBindingImpl extends ListRowCategoryBinding implements com.selravik.alfuttaim.store.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.view.View mboundView2;
    // listeners
    private final android.view.View.OnClickListener mCallback49;
    private final android.view.View.OnClickListener mCallback48;

    public ListRowCategoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The private constructor reads the 8 slots in this order: 0 is the root, 1 the top
        // divider, 2 the plain clickable view, 3 the category text, 4 the cancel icon, 5 the tvAll
        // text, 6 the sub-category container and 7 the bottom divider.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ListRowCategoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[1]
            );
        this.ivCancelCategory.setTag(null);
        this.llSubcategory.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.view.View) bindings[2];
        this.mboundView2.setTag(null);
        this.tvAll.setTag(null);
        this.tvCategory.setTag(null);
        this.viewBottomDivider.setTag(null);
        this.viewTopDivider.setTag(null);
        setRootTag(root);
        // listeners
        mCallback49 = new com.selravik.alfuttaim.store.generated.callback.OnClickListener(this, 2);
        mCallback48 = new com.selravik.alfuttaim.store.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The 0x8 bit alone passes every check in executeBindings, since 0xc, 0xe and 0x8
                // all include it.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // These ids match the ones the setters pass to notifyPropertyChanged. An unknown id
        // returns false and changes nothing.
        if (83 == variableId) {
            setPosition((java.lang.Integer) variable);
        }
        else if (66 == variableId) {
            setListener((com.selravik.kompis.category.adapter.CategoryAdapter.CategoryItemListener) variable);
        }
        else if (14 == variableId) {
            setCatalogElement((com.selravik.kompis.base.browse.model.CatalogElementList) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * No check in executeBindings tests bit 0x1, so a new position leaves every view as it is.
     * Only the row click handler reads it.
     */
    public void setPosition(@Nullable java.lang.Integer Position) {
        this.mPosition = Position;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(83);
        super.requestRebind();
    }
    /**
     * Bit 0x2 reaches only the 0xe check, so a new listener re-runs showSubCategoryList and no
     * other binding.
     */
    public void setListener(@Nullable com.selravik.kompis.category.adapter.CategoryAdapter.CategoryItemListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }
    public void setCatalogElement(@Nullable com.selravik.kompis.base.browse.model.CatalogElementList CatalogElement) {
        this.mCatalogElement = CatalogElement;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags in one locked step means a setter that runs during the
        // update sets bits for the next pass instead of losing them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer position = mPosition;
        com.selravik.kompis.category.adapter.CategoryAdapter.CategoryItemListener listener = mListener;
        com.selravik.kompis.base.browse.model.CatalogElementList catalogElement = mCatalogElement;
        int catalogElementCatalogElementListCount0 = 0;
        java.lang.String catalogElementName = null;
        java.util.List<com.selravik.kompis.base.browse.model.CatalogElementList> catalogElementSubCategories = null;
        int androidDatabindingViewDataBindingSafeUnboxCatalogElementCategorySelectedViewGONEViewVISIBLE = 0;
        boolean androidDatabindingViewDataBindingSafeUnboxCatalogElementCategorySelected = false;
        boolean catalogElementSubCategoriesNull = false;
        boolean categorySelectedWithSubCategories = false;
        boolean hasSubCategories = false;
        int hasSubCategoriesViewVISIBLEViewGONE = 0;
        float tvCategoryAndroidDimenTextSize14sp = 0.0F;

        // Mask 0xc means the element changed or a full rebind is due. A null element leaves the
        // name null and the selection false, so the row binds as unselected.
        if ((dirtyFlags & 0xcL) != 0) {


            if (catalogElement != null) {
                // read catalogElement.name
                catalogElementName = catalogElement.getName();
                // read catalogElement.categorySelected
                androidDatabindingViewDataBindingSafeUnboxCatalogElementCategorySelected = catalogElement.isCategorySelected();
            }
            // The bits added here, from 0x40 upward, change only the local copy and never reach
            // mDirtyFlags. 0x800 requests a read of the sub-category list, and only a selected
            // element sets it.
            if ((dirtyFlags & 0xcL) != 0) {
                if (androidDatabindingViewDataBindingSafeUnboxCatalogElementCategorySelected) {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x40L;
                }
            }

            // read catalogElement.categorySelected ? View.VISIBLE : View.GONE
            androidDatabindingViewDataBindingSafeUnboxCatalogElementCategorySelectedViewGONEViewVISIBLE = ((androidDatabindingViewDataBindingSafeUnboxCatalogElementCategorySelected) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Runs only for a selected element. catalogElementSubCategoriesNull becomes true when the
        // list is non-null.
        if ((dirtyFlags & 0x800L) != 0) {

                if (catalogElement != null) {
                    // read catalogElement.subCategories
                    catalogElementSubCategories = catalogElement.getSubCategories();
                }


                // read catalogElement.subCategories != null
                catalogElementSubCategoriesNull = (catalogElementSubCategories) != (null);
        }
        // For an unselected element this is false without touching the list. The result sets 0x200
        // when the list's size must be read.
        if ((dirtyFlags & 0xcL) != 0) {

                // read catalogElement.categorySelected ? catalogElement.subCategories != null : false
                categorySelectedWithSubCategories = ((androidDatabindingViewDataBindingSafeUnboxCatalogElementCategorySelected) ? (catalogElementSubCategoriesNull) : (false));
            if ((dirtyFlags & 0xcL) != 0) {
                if (categorySelectedWithSubCategories) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
        }
        // getSubCategories is read again here. A null list leaves the count at 0, so
        // hasSubCategories stays false.
        if ((dirtyFlags & 0x200L) != 0) {
                if (catalogElement != null) {
                    // read catalogElement.subCategories
                    catalogElementSubCategories = catalogElement.getSubCategories();
                }


                if (catalogElementSubCategories != null) {
                    // read catalogElement.subCategories.size()
                    catalogElementCatalogElementListCount0 = catalogElementSubCategories.size();
                }


                // read catalogElement.subCategories.size() > 0
                hasSubCategories = (catalogElementCatalogElementListCount0) > (0);
        }
        // Example: a selected element with three sub-categories gives a count of 3, so the cancel
        // icon and both dividers become VISIBLE and the text uses text_size_16sp. A selected
        // element with an empty list gives false, so those three views are GONE and the text uses
        // text_size_14sp.
        if ((dirtyFlags & 0xcL) != 0) {

                // selected with a non-empty sub-category list
                hasSubCategories = ((categorySelectedWithSubCategories) ? (hasSubCategories) : (false));
            if((dirtyFlags & 0xcL) != 0) {
                if(hasSubCategories) {
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x10L;
                }
            }
            hasSubCategoriesViewVISIBLEViewGONE = ((hasSubCategories) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // larger text when the sub-category list is shown
            tvCategoryAndroidDimenTextSize14sp = hasSubCategories ? tvCategory.getResources().getDimension(R.dimen.text_size_16sp) : tvCategory.getResources().getDimension(R.dimen.text_size_14sp);
        }

        if ((dirtyFlags & 0xcL) != 0) {

            this.ivCancelCategory.setVisibility(hasSubCategoriesViewVISIBLEViewGONE);
            // The container follows selection alone, so it is VISIBLE for any selected element,
            // even one whose sub-category list is empty or null.
            this.llSubcategory.setVisibility(androidDatabindingViewDataBindingSafeUnboxCatalogElementCategorySelectedViewGONEViewVISIBLE);
            // The whole element, possibly null, is passed to bindCategoryFont before the text and
            // its size are set.
            com.selravik.kompis.util.BindingUtil.bindCategoryFont(this.tvCategory, catalogElement);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCategory, catalogElementName);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextSize(this.tvCategory, tvCategoryAndroidDimenTextSize14sp);
            this.viewBottomDivider.setVisibility(hasSubCategoriesViewVISIBLEViewGONE);
            this.viewTopDivider.setVisibility(hasSubCategoriesViewVISIBLEViewGONE);
        }
        // Mask 0xe adds the listener bit, so the sub-category list is bound again when either the
        // element or the listener changes.
        if ((dirtyFlags & 0xeL) != 0) {

            com.selravik.kompis.util.BindingUtil.showSubCategoryList(this.llSubcategory, catalogElement, listener);
        }
        // Both callback objects never change, so they are attached only on a full rebind.
        if ((dirtyFlags & 0x8L) != 0) {

            this.mboundView2.setOnClickListener(mCallback48);
            this.tvAll.setOnClickListener(mCallback49);
        }
    }
    // callbacks
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each branch reads the fields when the click arrives and does nothing if no listener is
        // set.
        switch(sourceId) {
            // Click on tvAll: only the element is reported.
            case 2: {
                // localize variables for thread safety
                // catalogElement
                com.selravik.kompis.base.browse.model.CatalogElementList catalogElement = mCatalogElement;
                // listener
                com.selravik.kompis.category.adapter.CategoryAdapter.CategoryItemListener listener = mListener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;



                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {




                    listener.subCategoryClick(catalogElement);
                }
                break;
            }
            // Click on mboundView2: the element and the boxed position are passed as read, and
            // either may be null.
            case 1: {
                // localize variables for thread safety
                // catalogElement
                com.selravik.kompis.base.browse.model.CatalogElementList catalogElement = mCatalogElement;
                // position
                java.lang.Integer position = mPosition;
                // listener
                com.selravik.kompis.category.adapter.CategoryAdapter.CategoryItemListener listener = mListener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;



                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {









                    listener.categoryItemClick(catalogElement, position);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): position
        flag 1 (0x2L): listener
        flag 2 (0x4L): catalogElement
        flag 3 (0x8L): rebind everything
    flag mapping end*/
}
