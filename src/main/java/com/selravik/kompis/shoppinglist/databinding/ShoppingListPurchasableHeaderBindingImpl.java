/*
 * Binds a PurchasableHeaderViewModel to a header row made of a layout, a title text, an item-count
 * badge and a show/hide toggle image. Setting the model, or a property change from it, sets bits
 * in mDirtyFlags and asks for a rebind. executeBindings later takes and clears those bits, reads
 * only the model getters the bits call for, and writes only the affected views. The flag word is
 * shared between those callers and the binding pass, so each access goes through
 * synchronized(this).
 */
package com.selravik.kompis.shoppinglist.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.selravik.kompis.shoppinglist.BR;
import com.selravik.kompis.shoppinglist.PurchasableHeaderViewModel;
import com.selravik.kompis.shoppinglist.R;

/**
 * The views come from mapBindings in a fixed order and stay the same for the object's life; only
 * the model reference and the flag bits change.
 */
public class ShoppingListPurchasableHeaderBindingImpl extends ShoppingListPurchasableHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Bits of pending work: 0x1 model reference changed, 0x2 and 0x10 the unavailable-items flag,
     * 0x4 header text, 0x8 icon, 0x20 item count, 0x40 expanded state, 0x80 full refresh. The
     * all-ones start value lasts only until the constructor's invalidateAll replaces it with 0x80.
     */
    private long mDirtyFlags = -1L;

    public ShoppingListPurchasableHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and collects four views into an array whose indices the
        // private constructor relies on; with no includes and no id table, the views are found by
        // their binding tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ShoppingListPurchasableHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed fields, with slot 0 holding the model; array index 0 is
        // the layout, 1 the header text, 2 the count text and 3 the toggle.
        super(bindingComponent, root, 1
                , (TextView) bindings[2]
                , (TextView) bindings[1]
                , (LinearLayout) bindings[0]
                , (ImageView) bindings[3]
        );
        // The tags used to find these views are cleared once the views are held in fields.
        this.onlineHeaderNumberOfItemsTextView.setTag(null);
        this.onlineHeaderTextView.setTag(null);
        this.shoppingListPurchasableHeaderLayout.setTag(null);
        this.showHideItemsToggle.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass fills every view even before any model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x80 is part of every mask in executeBindings, so this alone forces every view to be
            // rewritten.
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any remaining bit, including one set by a property change not yet bound, counts as
            // pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the header model id is accepted; any other id returns false so the caller can tell
        // the variable does not belong to this layout.
        if (BR.purchasableHeaderModel == variableId) {
            setPurchasableHeaderModel((PurchasableHeaderViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPurchasableHeaderModel(@Nullable PurchasableHeaderViewModel PurchasableHeaderModel) {
        // Slot 0 moves the property listener from the old model to the new one so later changes
        // reach onFieldChange; passing null stops observing.
        updateRegistration(0, PurchasableHeaderModel);
        this.mPurchasableHeaderModel = PurchasableHeaderModel;
        synchronized (this) {
            // 0x1 is in every mask, so a new model, or null, refreshes all views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.purchasableHeaderModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A true result tells the base class the change matters, and a rebind is scheduled.
        switch (localFieldId) {
            case 0:
                return onChangePurchasableHeaderModel((PurchasableHeaderViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangePurchasableHeaderModel(PurchasableHeaderViewModel PurchasableHeaderModel, int fieldId) {
        // BR._all means the model announced that everything changed; 0x1 covers every view just as
        // a new model does.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == BR.unavailableItemsHeader) {
            synchronized (this) {
                // Two bits because this property drives two groups: 0x2 the layout background,
                // click state and toggle visibility, 0x10 the count badge background. Example:
                // 0x12 & 0x83 and 0x12 & 0x91 are both non-zero, so both groups rebind, while 0x12
                // & 0x85 is zero and the title is left alone.
                mDirtyFlags |= 0x12L;
            }
            return true;
        } else if (fieldId == BR.headerText) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == BR.headerIcon) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == BR.numberOfItems) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == BR.expanded) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // Properties not listed here cause no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags in one locked step means a change that arrives while views
        // are being written sets fresh bits and gets its own pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PurchasableHeaderViewModel purchasableHeaderModel = mPurchasableHeaderModel;
        boolean unavailableItemsHeader = false;
        int purchasableHeaderModelHeaderIcon = 0;
        int headerBackgroundColor = 0;
        int showHideItemsToggleVisibility = 0;
        String purchasableHeaderModelNumberOfItems = null;
        int showHideItemsToggleRotation = 0;
        Drawable numberOfItemsBackground = null;
        int purchasableHeaderModelHeaderText = 0;

        // First phase: read values only for groups whose bits are set; the second phase below
        // writes views using the same masks.
        if ((dirtyFlags & 0xffL) != 0) {

            if ((dirtyFlags & 0x85L) != 0) {
                // With a null model each value keeps its default: text and icon 0, not
                // unavailable, not expanded, and no count text.
                if (purchasableHeaderModel != null) {
                    // read purchasableHeaderModel.getHeaderText()
                    purchasableHeaderModelHeaderText = purchasableHeaderModel.getHeaderText();
                }
            }
            if ((dirtyFlags & 0x89L) != 0) {
                if (purchasableHeaderModel != null) {
                    // read purchasableHeaderModel.getHeaderIcon()
                    purchasableHeaderModelHeaderIcon = purchasableHeaderModel.getHeaderIcon();
                }
            }
            if ((dirtyFlags & 0x83L) != 0) {
                if (purchasableHeaderModel != null) {
                    // read purchasableHeaderModel.isUnavailableItemsHeader()
                    unavailableItemsHeader = purchasableHeaderModel.isUnavailableItemsHeader();
                }
                if (unavailableItemsHeader) {
                    dirtyFlags |= 0x8800L;
                } else {
                    dirtyFlags |= 0x4400L;
                }
                // Unavailable headers get the not-available color, all others white.
                headerBackgroundColor = getColorFromResource(shoppingListPurchasableHeaderLayout, (unavailableItemsHeader) ? R.color.wish_list_header_not_available_online : R.color.white);
                // the toggle is only shown for the unavailable items header
                showHideItemsToggleVisibility = ((unavailableItemsHeader) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0xc1L) != 0) {
                boolean purchasableHeaderModelIsExpanded = false;
                if (purchasableHeaderModel != null) {
                    // read purchasableHeaderModel.isExpanded()
                    purchasableHeaderModelIsExpanded = purchasableHeaderModel.isExpanded();
                }
                if (purchasableHeaderModelIsExpanded) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
                // the toggle points up when expanded and is turned around when collapsed
                showHideItemsToggleRotation = ((purchasableHeaderModelIsExpanded) ? (0) : (180));
            }
            if ((dirtyFlags & 0x91L) != 0) {
                boolean numberOfItemsUnavailable = false;
                if (purchasableHeaderModel != null) {
                    // read purchasableHeaderModel.isUnavailableItemsHeader()
                    numberOfItemsUnavailable = purchasableHeaderModel.isUnavailableItemsHeader();
                }
                if (numberOfItemsUnavailable) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
                // The drawable is loaded with the badge's own context, and the not-available
                // rectangle is chosen only for the unavailable header.
                numberOfItemsBackground = AppCompatResources.getDrawable(onlineHeaderNumberOfItemsTextView.getContext(), (numberOfItemsUnavailable) ? R.drawable.items_count_not_available_rect : R.drawable.items_count_rect);
            }
            if ((dirtyFlags & 0xa1L) != 0) {
                if (purchasableHeaderModel != null) {
                    // read purchasableHeaderModel.getNumberOfItems()
                    purchasableHeaderModelNumberOfItems = purchasableHeaderModel.getNumberOfItems();
                }
            }
        }

        if ((dirtyFlags & 0x91L) != 0) {
            ViewBindingAdapter.setBackground(this.onlineHeaderNumberOfItemsTextView, numberOfItemsBackground);
        }
        if ((dirtyFlags & 0xa1L) != 0) {
            TextViewBindingAdapter.setText(this.onlineHeaderNumberOfItemsTextView, purchasableHeaderModelNumberOfItems);
        }
        if ((dirtyFlags & 0x85L) != 0) {
            this.onlineHeaderTextView.setText(purchasableHeaderModelHeaderText);
        }
        if ((dirtyFlags & 0x89L) != 0) {
            // The icon id is applied to the title view by the model class's static helper.
            PurchasableHeaderViewModel.setTextViewDrawableStart(this.onlineHeaderTextView, purchasableHeaderModelHeaderIcon);
        }
        if ((dirtyFlags & 0x83L) != 0) {
            ViewBindingAdapter.setBackground(this.shoppingListPurchasableHeaderLayout, Converters.convertColorToDrawable(headerBackgroundColor));
            // Only the unavailable header reacts to clicks and takes focus; the same bits hide the
            // toggle on every other header.
            this.shoppingListPurchasableHeaderLayout.setClickable(unavailableItemsHeader);
            this.shoppingListPurchasableHeaderLayout.setFocusable(unavailableItemsHeader);
            this.showHideItemsToggle.setVisibility(showHideItemsToggleVisibility);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            // Rotation is applied only when the build SDK level is 11 or higher.
            if(getBuildSdkInt() >= 11) {
                this.showHideItemsToggle.setRotation(showHideItemsToggleRotation);
            }
        }
    }
}
