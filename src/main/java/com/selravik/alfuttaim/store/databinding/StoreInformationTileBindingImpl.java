/*
 * Binds one StoreInformationViewModel to a store information tile, turning its names, texts, image
 * ids, flags and visiting hours into text, visibility, images and click handlers on the tile's
 * views. setStore registers the model for change notices and sets a dirty bit. onFieldChange and
 * onChangeStore turn each property notice into one more bit. executeBindings later takes and
 * clears those bits under the object lock and rewrites only the views whose bits are set. The
 * constructor calls invalidateAll so the first pass fills every view, and two reusable listener
 * objects forward clicks to the model's clickOnTop and clickOnBottom.
 */
package com.selravik.alfuttaim.store.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selravik.alfuttaim.store.R;
import com.selravik.kompis.fragments.StoreInformationViewModel;

public class StoreInformationTileBindingImpl extends StoreInformationTileBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps two resource ids to slots 16 and 17 of the bindings array, so mapBindings finds
        // these views by id instead of by tag; they reach only the superclass constructor and get
        // no values from executeBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_store_info, 16);
        sViewsWithIds.put(R.id.txt_bottom_info, 17);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.LinearLayout mboundView6;
    @NonNull
    private final android.view.View mboundView7;
    @NonNull
    private final com.selravik.kompis.view.PopularTimesBarView mboundView8;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView9;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView13;
    // listeners
    private OnClickListenerImpl mStoreClickOnBottomAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mStoreClickOnTopAndroidViewViewOnClickListener;
    // dirty flag bits: 0x1 store, 0x2..0x400 single store properties, 0x800 full rebind
    private long mDirtyFlags = -1L;

    public StoreInformationTileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and fills an 18-slot array whose indexes the
        // private constructor relies on; sIncludes is null, so no included layouts are resolved.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private StoreInformationTileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable objects this binding can register, matching the single
        // local field id 0 that setStore uses.
        super(bindingComponent, root, 1
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            );
        // Each view taken from the array has its tag cleared once it is stored; the views in slots
        // 16 and 17 were found by id and are not touched.
        this.closerStoreNotification.setTag(null);
        this.closestStoreClose.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView13 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.AppCompatImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.view.View) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (com.selravik.kompis.view.PopularTimesBarView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (androidx.appcompat.widget.AppCompatImageView) bindings[9];
        this.mboundView9.setTag(null);
        this.textView.setTag(null);
        this.txtCloserStoreMessage.setTag(null);
        this.txtCloserStoreTitle.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit before any model exists, so the first pass writes every view
        // using the defaults executeBindings uses for a null store.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing because 0x800 is part of every block mask in
                // executeBindings, so it already forces every block to run and any other bits
                // would add nothing.
                mDirtyFlags = 0x800L;
        }
        // Schedules executeBindings for a later pass instead of running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether from a property notice, a new model or invalidateAll, means
            // some views still show older values.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 144 is handled; a value of another type fails the cast with
        // ClassCastException, and any other id returns false with nothing changed.
        if (144 == variableId) {
            setStore((StoreInformationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStore(@Nullable StoreInformationViewModel Store) {
        // Registers the model under local field id 0 so its property notices reach onFieldChange;
        // a null model leaves nothing registered under that id.
        updateRegistration(0, Store);
        this.mStore = Store;
        synchronized(this) {
            // Bit 0x1 is in every block mask except the background-only 0x800 block, so swapping
            // the model, including to null, refreshes every model-derived view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(144);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only one setStore registers, so every other id returns false and
        // schedules nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeStore((StoreInformationViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Maps a model property id to one dirty bit and returns true so the library schedules a
     * rebind; unknown ids return false. Field id 0 means the whole model and sets 0x1, as setStore
     * does. Example: a notice with field id 147 sets 0x4, which only the 0x805 mask contains, so
     * the next pass re-reads storeImage and resets only mboundView3's image.
     */
    private boolean onChangeStore(StoreInformationViewModel Store, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 79) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 147) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 146) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 173) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 176) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 82) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 170) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 57) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 59) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 23) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear inside the lock, so a notice that lands during this pass sets
            // fresh bits and schedules another pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With a null store every read below is skipped, so texts and hours stay null, flags
        // false, image and text ids 0 and both listeners null; visibilities are still derived from
        // those false flags.
        com.selravik.kompis.fragments.StoreInformationViewModel store = mStore;
        java.lang.String storeStoreDisplayName = null;
        java.lang.String storeWelcomeText = null;
        java.lang.String storeCloserStoreDisplayName = null;
        java.util.Map storeVisitingHours = null;
        android.view.View.OnClickListener storeClickOnBottomAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener storeClickOnTopAndroidViewViewOnClickListener = null;
        boolean storeIsOtherStoreCloser = false;
        boolean storeDisplayNameIsEmpty = false;
        boolean storeWelcomeTextIsEmpty = false;
        boolean storeIsPopularTimes = false;
        boolean storeIsWifiShowing = false;
        int isOtherStoreCloserVISIBLEINVISIBLE = 0;
        int isOtherStoreCloserINVISIBLEVISIBLE = 0;
        int storeDisplayNameIsEmptyGONEVISIBLE = 0;
        int storeWelcomeTextIsEmptyGONEVISIBLE = 0;
        int isPopularTimesVISIBLEGONE = 0;
        int isPopularTimesGONEVISIBLE = 0;
        int isWifiShowingVISIBLEINVISIBLE = 0;
        int storeStoreImage = 0;
        int storeInfoText = 0;
        int storeInfoDrawable = 0;

        // 0xfff spans bits 0x1 through 0x800; when none is set, no model value is read.
        if ((dirtyFlags & 0xfffL) != 0) {


            // Each block mask is 0x800 (full rebind) plus 0x1 (new model) plus the one property
            // bit for the value read; the same mask later gates writing that value. Here 0x803
            // adds 0x2 for isOtherStoreCloser.
            if ((dirtyFlags & 0x803L) != 0) {

                    if (store != null) {
                        // read store.isOtherStoreCloser
                        storeIsOtherStoreCloser = store.isOtherStoreCloser();
                    }
                if((dirtyFlags & 0x803L) != 0) {
                    if(storeIsOtherStoreCloser) {
                            dirtyFlags |= 0x2800000L;
                    }
                    else {
                            dirtyFlags |= 0x1400000L;
                    }
                }


                    // read store.isOtherStoreCloser() ? View.VISIBLE : View.INVISIBLE
                    isOtherStoreCloserVISIBLEINVISIBLE = ((storeIsOtherStoreCloser) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                    // read store.isOtherStoreCloser() ? View.INVISIBLE : View.VISIBLE
                    isOtherStoreCloserINVISIBLEVISIBLE = ((storeIsOtherStoreCloser) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
            }
            // A null display name counts as not empty, so mboundView4 stays VISIBLE with no text;
            // only an empty string hides it with GONE.
            if ((dirtyFlags & 0x809L) != 0) {

                    if (store != null) {
                        // read store.storeDisplayName
                        storeStoreDisplayName = store.getStoreDisplayName();
                    }


                            // read ((store.storeDisplayName) != null) ? (store.storeDisplayName).isEmpty() : false
                            storeDisplayNameIsEmpty = ((storeStoreDisplayName != null) ? (storeStoreDisplayName.isEmpty()) : false);

                        if((dirtyFlags & 0x809L) != 0) {
                            if(storeDisplayNameIsEmpty) {
                                    dirtyFlags |= 0x200000L;
                            }
                            else {
                                    dirtyFlags |= 0x100000L;
                            }
                        }


                            // read isEmpty ? View.GONE : View.VISIBLE
                            storeDisplayNameIsEmptyGONEVISIBLE = ((storeDisplayNameIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // Same rule for the welcome text: null keeps mboundView5 VISIBLE, an empty string
            // makes it GONE.
            if ((dirtyFlags & 0x811L) != 0) {

                    if (store != null) {
                        // read store.welcomeText
                        storeWelcomeText = store.getWelcomeText();
                    }


                            // read ((store.welcomeText) != null) ? (store.welcomeText).isEmpty() : false
                            storeWelcomeTextIsEmpty = ((storeWelcomeText != null) ? (storeWelcomeText.isEmpty()) : false);

                        if((dirtyFlags & 0x811L) != 0) {
                            if(storeWelcomeTextIsEmpty) {
                                    dirtyFlags |= 0x20000L;
                            }
                            else {
                                    dirtyFlags |= 0x10000L;
                            }
                        }


                            // read isEmpty ? View.GONE : View.VISIBLE
                            storeWelcomeTextIsEmptyGONEVISIBLE = ((storeWelcomeTextIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // Visiting hours are only read here; they are handed to the PopularTimesBarView by the
            // 0x881 write further down.
            if ((dirtyFlags & 0x881L) != 0) {

                if (store != null) {
                    // read store.visitingHours
                    storeVisitingHours = store.getVisitingHours();
                }
            }
            // Each listener object is created at most once and then pointed at the current model
            // on every pass; with a null store both locals stay null, so the views below lose
            // their click listeners.
            if ((dirtyFlags & 0x801L) != 0) {

                if(store != null) {
                    OnClickListenerImpl bottomListener = this.mStoreClickOnBottomAndroidViewViewOnClickListener;
                    if (bottomListener == null) {
                        bottomListener = new OnClickListenerImpl();
                        this.mStoreClickOnBottomAndroidViewViewOnClickListener = bottomListener;
                    }
                    storeClickOnBottomAndroidViewViewOnClickListener = bottomListener.setValue(store);
                    OnClickListenerImpl1 topListener = this.mStoreClickOnTopAndroidViewViewOnClickListener;
                    if (topListener == null) {
                        topListener = new OnClickListenerImpl1();
                        this.mStoreClickOnTopAndroidViewViewOnClickListener = topListener;
                    }
                    storeClickOnTopAndroidViewViewOnClickListener = topListener.setValue(store);
                }
            }
            // popularTimes chooses between two views: true makes the bar view mboundView8 VISIBLE
            // and mboundView9 GONE, false the reverse, and GONE also frees the hidden view's
            // space.
            if ((dirtyFlags & 0x841L) != 0) {

                    if (store != null) {
                        // read store.popularTimes
                        storeIsPopularTimes = store.isPopularTimes();
                    }
                if((dirtyFlags & 0x841L) != 0) {
                    if(storeIsPopularTimes) {
                            dirtyFlags |= 0x88000L;
                    }
                    else {
                            dirtyFlags |= 0x44000L;
                    }
                }


                    // read store.popularTimes ? View.GONE : View.VISIBLE
                    isPopularTimesGONEVISIBLE = ((storeIsPopularTimes) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read store.popularTimes ? View.VISIBLE : View.GONE
                    isPopularTimesVISIBLEGONE = ((storeIsPopularTimes) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x805L) != 0) {

                if (store != null) {
                    // read store.storeImage
                    storeStoreImage = store.getStoreImage();
                }
            }
            // isWifiShowing false gives INVISIBLE rather than GONE, so mboundView7 keeps its place
            // in the layout.
            if ((dirtyFlags & 0x821L) != 0) {

                    if (store != null) {
                        // read store.isWifiShowing
                        storeIsWifiShowing = store.isWifiShowing();
                    }
                if((dirtyFlags & 0x821L) != 0) {
                    if(storeIsWifiShowing) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }


                    // read store.isWifiShowing ? View.VISIBLE : View.INVISIBLE
                    isWifiShowingVISIBLEINVISIBLE = ((storeIsWifiShowing) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
            // The last three reads each have their own bit: 0x400 for closerStoreDisplayName,
            // 0x200 for infoText, 0x100 for infoDrawable.
            if ((dirtyFlags & 0xc01L) != 0) {

                if (store != null) {
                    // read store.closerStoreDisplayName
                    storeCloserStoreDisplayName = store.getCloserStoreDisplayName();
                }
            }
            if ((dirtyFlags & 0xa01L) != 0) {

                if (store != null) {
                    // read store.infoText
                    storeInfoText = store.getInfoText();
                }
            }
            if ((dirtyFlags & 0x901L) != 0) {

                if (store != null) {
                    // read store.infoDrawable
                    storeInfoDrawable = store.getInfoDrawable();
                }
            }
        }
        // isOtherStoreCloser true shows closerStoreNotification and mboundView13 and hides
        // mboundView1; false does the opposite. Both sides use INVISIBLE, so exactly one of them
        // shows and neither loses its space.
        if ((dirtyFlags & 0x803L) != 0) {

            StoreInformationViewModel.setVisibility(this.closerStoreNotification, isOtherStoreCloserVISIBLEINVISIBLE);
            this.mboundView1.setVisibility(isOtherStoreCloserINVISIBLEVISIBLE);
            this.mboundView13.setVisibility(isOtherStoreCloserVISIBLEINVISIBLE);
        }
        // The background drawable never depends on the model, so it is set only on a full rebind,
        // never on a property change or a new store.
        if ((dirtyFlags & 0x800L) != 0) {

            com.selravik.kompis.base.databindings.ImageViewBindings.setBackground(this.closerStoreNotification,
                    androidx.appcompat.content.res.AppCompatResources.getDrawable(this.closerStoreNotification.getContext(),
                    R.drawable.il_store_notification_bg_tile));
        }
        // The top listener, which calls clickOnTop, goes to closestStoreClose and mboundView2; the
        // bottom one, which calls clickOnBottom, goes to mboundView13 and mboundView6. Null locals
        // clear them.
        if ((dirtyFlags & 0x801L) != 0) {

            this.closestStoreClose.setOnClickListener(storeClickOnTopAndroidViewViewOnClickListener);
            this.mboundView13.setOnClickListener(storeClickOnBottomAndroidViewViewOnClickListener);
            this.mboundView2.setOnClickListener(storeClickOnTopAndroidViewViewOnClickListener);
            this.mboundView6.setOnClickListener(storeClickOnBottomAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x805L) != 0) {

            com.selravik.kompis.base.databindings.ImageViewBindings.setImageResource(this.mboundView3, storeStoreImage);
        }
        // The store display name fills both mboundView4 and txtCloserStoreTitle, but only
        // mboundView4's visibility follows whether the name is empty.
        if ((dirtyFlags & 0x809L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, storeStoreDisplayName);
            this.mboundView4.setVisibility(storeDisplayNameIsEmptyGONEVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtCloserStoreTitle, storeStoreDisplayName);
        }
        if ((dirtyFlags & 0x811L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, storeWelcomeText);
            this.mboundView5.setVisibility(storeWelcomeTextIsEmptyGONEVISIBLE);
        }
        if ((dirtyFlags & 0x821L) != 0) {

            this.mboundView7.setVisibility(isWifiShowingVISIBLEINVISIBLE);
        }
        if ((dirtyFlags & 0x841L) != 0) {

            this.mboundView8.setVisibility(isPopularTimesVISIBLEGONE);
            this.mboundView9.setVisibility(isPopularTimesGONEVISIBLE);
        }
        // Kept apart from the 0x841 block, so new hours redraw the bar without touching its
        // visibility, and a popularTimes change does not resend the hours.
        if ((dirtyFlags & 0x881L) != 0) {

            com.selravik.kompis.fragments.StoreInformationViewModel.setVisitingHours(this.mboundView8, storeVisitingHours);
        }
        if ((dirtyFlags & 0x901L) != 0) {

            com.selravik.kompis.base.databindings.ImageViewBindings.setImageResource(this.mboundView9, storeInfoDrawable);
        }
        if ((dirtyFlags & 0xa01L) != 0) {

            // infoText is an int, so this calls the TextView overload that takes a string resource
            // id.
            this.textView.setText(storeInfoText);
        }
        // The closer_store_message string and the closer store name go together to the model's
        // static setText, which fills txtCloserStoreMessage.
        if ((dirtyFlags & 0xc01L) != 0) {

            com.selravik.kompis.fragments.StoreInformationViewModel.setText(this.txtCloserStoreMessage,
                    this.txtCloserStoreMessage.getResources().getString(R.string.closer_store_message),
                    storeCloserStoreDisplayName);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The model clicks are forwarded to; executeBindings replaces it through setValue whenever
         * the model is bound again.
         */
        private StoreInformationViewModel value;
        /**
         * Returns null for a null model, so the caller gets no listener to attach while there is
         * no model.
         */
        public OnClickListenerImpl setValue(StoreInformationViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.clickOnBottom(arg0);
        }
    }
    /**
     * Works like OnClickListenerImpl but forwards clicks to clickOnTop.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private StoreInformationViewModel value;
        public OnClickListenerImpl1 setValue(StoreInformationViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.clickOnTop(arg0);
        }
    }
}
