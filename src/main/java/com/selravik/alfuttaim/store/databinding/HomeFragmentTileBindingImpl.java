/*
 * Binds a card tile to a TilesViewModel and a TileType. Each setter stores its value, sets a dirty
 * bit and schedules a rebind. executeBindings then asks the view model for the text and image
 * resource ids of that tile type and pushes them into two text views and two image views. The view
 * model is observed in slot 0, so a whole-object change notification re-marks it dirty through
 * onFieldChange; the tile type is a plain value. Card clicks go through one callback that passes
 * the clicked view and the current tile type to handleClick.
 */
package com.selravik.alfuttaim.store.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class HomeFragmentTileBindingImpl extends HomeFragmentTileBinding implements com.selravik.alfuttaim.store.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Neither table is needed: the layout has no included layouts, and every view it refers to
        // is found by its binding tag in mapBindings.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    // listeners
    @NonNull
    private final android.view.View.OnClickListener cardClickListener;

    // Structure to keep track of what properties were changed during a binding request.
    private long mDirtyFlags = -1L;

    public HomeFragmentTileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a five-slot array from the inflated tree: slot 0 is the root card, and
        // slots 1 to 4 hold the views passed to the superclass below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private HomeFragmentTileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots; slot 0 holds the view model registered in
        // setTiles. bindings[4] becomes description, [3] header, [2] icon and [1] iconBackground.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            );
        // These views were located through their tags in mapBindings, so the tags are reset to
        // null once the references are held.
        this.description.setTag(null);
        this.header.setTag(null);
        this.icon.setTag(null);
        this.iconBackground.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        cardClickListener = new com.selravik.alfuttaim.store.generated.callback.OnClickListener(this, 1);
        // Sets the initial-bind bit so the first executeBindings pass sets all texts and images
        // and attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: bit 0x4 alone is enough, because every update block in
                // executeBindings tests a mask that contains 0x4.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the initial-bind bit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for an id this layout does not declare, so the caller can tell that the
        // variable was ignored.
        boolean variableSet = true;
        if (157 == variableId) {
            setTiles((com.selravik.kompis.fragments.TilesViewModel) variable);
        }
        else if (156 == variableId) {
            setTileType((com.selravik.kompis.fragments.TilesViewModel.TileType) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTiles(@Nullable com.selravik.kompis.fragments.TilesViewModel Tiles) {
        // Moves the slot 0 observer onto the new view model, so its change notifications reach
        // onFieldChange with localFieldId 0.
        updateRegistration(0, Tiles);
        this.mTiles = Tiles;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(157);
        // Schedules executeBindings instead of running it now, so several setter calls before the
        // next frame collapse into one pass.
        super.requestRebind();
    }
    @Override
    public void setTileType(@Nullable com.selravik.kompis.fragments.TilesViewModel.TileType TileType) {
        // TileType is not observed, so unlike setTiles there is no registration; only another call
        // to this setter refreshes the tile.
        this.mTileType = TileType;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(156);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTiles((com.selravik.kompis.fragments.TilesViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTiles(com.selravik.kompis.fragments.TilesViewModel Tiles, int fieldId) {
        // Only fieldId 0, the all-properties notification, marks the view model dirty. A
        // notification for a single property returns false and causes no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock. A setter that fires while bindings run
            // sets a fresh bit and triggers another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.selravik.kompis.fragments.TilesViewModel tiles = mTiles;
        com.selravik.kompis.fragments.TilesViewModel.TileType tileType = mTileType;
        int tilesDescription = 0;
        int tilesOverlayImageRes = 0;
        int tilesBackgroundRes = 0;
        int tilesHeader = 0;

        if ((dirtyFlags & 0x7L) != 0) {



                // With a null view model all four resource ids stay 0, and those zeros are still
                // pushed to the views below.
                if (tiles != null) {
                    // read Tiles.descriptionRes
                    tilesDescription = tiles.getDescriptionRes(tileType);
                    // read Tiles.overlayImageRes
                    tilesOverlayImageRes = tiles.getOverlayImageRes(tileType);
                    // read Tiles.backgroundRes
                    tilesBackgroundRes = tiles.getBackgroundRes(tileType);
                    // read Tiles.headerRes
                    tilesHeader = tiles.getHeaderRes(tileType);
                }
        }
        // Any of the three bits refreshes all four views together. For example, setTileType sets
        // 0x2; 0x2 & 0x7 is nonzero, so every resource is re-read for the new type.
        if ((dirtyFlags & 0x7L) != 0) {

            this.description.setText(tilesDescription);
            this.header.setText(tilesHeader);
            com.selravik.kompis.base.databindings.ImageViewBindings.setImageResource(this.icon, tilesOverlayImageRes);
            com.selravik.kompis.base.databindings.ImageViewBindings.setImageResource(this.iconBackground, tilesBackgroundRes);
        }
        // The click listener is attached only on the initial bind, since it never changes.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView0.setOnClickListener(cardClickListener);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.selravik.kompis.fragments.TilesViewModel tiles = mTiles;
        // Fields are read once into locals, so the null check and the call use the same objects
        // even if a setter runs meanwhile.
        com.selravik.kompis.fragments.TilesViewModel.TileType tileType = mTileType;
        // tiles != null
        boolean tilesJavaLangObjectNull = false;



        tilesJavaLangObjectNull = (tiles) != (null);
        // Clicks that arrive before a view model is set are ignored.
        if (tilesJavaLangObjectNull) {


            tiles.handleClick(callbackArg_0, tileType);
        }
    }
    /* flag mapping
        flag 0 (0x1L): Tiles
        flag 1 (0x2L): tileType
        flag 2 (0x4L): initial bind
    flag mapping end*/
}
