/*
 * Keeps the views of the account information tile in step with an observable
 * AccountInformationViewModel and forwards taps on its two rows back to that model. setAccount and
 * property-change callbacks only set bits in mDirtyFlags and ask for a rebind. executeBindings
 * later takes and clears those bits under the lock, reads just the account properties whose bits
 * are set, and writes the results into the views. Bit 0x1 marks a new account object and covers
 * every view, and bits 0x2 to 0x80 mark single properties. Bit 0x100 marks a full first bind,
 * which is also the only time the click listeners are attached.
 */
package com.selravik.alfuttaim.store.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AccountInformationTileBindingImpl extends AccountInformationTileBinding implements com.selravik.alfuttaim.store.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final android.widget.ImageView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.view.View mboundView7;
    @NonNull
    private final android.widget.TextView mboundView9;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback28;
    @Nullable
    private final android.view.View.OnClickListener mCallback27;

    public AccountInformationTileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills an array of ten views by binding index.
        // Passing null for both sIncludes and sViewsWithIds means no included layouts and no extra
        // id-only views are looked up.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private AccountInformationTileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves slot 0, which setAccount uses to observe the account.
        // Indices 6, 1 and 8 become the public bottom row, top row and family-card image.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            );
        // Clears the tags that mapBindings used to find each view, so the views no longer hold
        // binding markers.
        this.accountInformationBottom.setTag(null);
        this.accountInformationTop.setTag(null);
        this.familyCardView.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (android.view.View) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        // Stores this binding on the root view so a later bind of the same view can return it.
        setRootTag(root);
        // listeners
        mCallback27 = new com.selravik.alfuttaim.store.generated.callback.OnClickListener(this, 1);
        // Source ids 1 and 2 pick the case in _internalCallbackOnClick. Id 1 belongs to
        // mCallback27 on the top row and calls clickOnTop; id 2 belongs to mCallback28 on the
        // bottom row and calls clickOnBottom.
        mCallback28 = new com.selravik.alfuttaim.store.generated.callback.OnClickListener(this, 2);
        // Overwrites the all-ones field initializer with 0x100 and schedules the first bind, which
        // reads every property and attaches both listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 alone is enough for a full bind, because every mask tested in
                // executeBindings includes it.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the 0x100 initial bit, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id leaves variableSet false, telling the caller this layout has no such
        // variable.
        if (com.selravik.alfuttaim.store.BR.account == variableId) {
            setAccount((com.selravik.kompis.fragments.AccountInformationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAccount(@Nullable com.selravik.kompis.fragments.AccountInformationViewModel Account) {
        // Moves observation in slot 0 from any earlier account to the new one, so property changes
        // of the old model no longer reach onFieldChange.
        updateRegistration(0, Account);
        this.mAccount = Account;
        synchronized(this) {
            // Bit 0x1 is in every read mask, so the next bind rereads all seven properties. It
            // leaves the listeners alone, because they depend on 0x100 only.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.selravik.alfuttaim.store.BR.account);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered observable, so any other slot is ignored and false is
        // returned.
        switch (localFieldId) {
            case 0 :
                return onChangeAccount((com.selravik.kompis.fragments.AccountInformationViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAccount(com.selravik.kompis.fragments.AccountInformationViewModel Account, int fieldId) {
        // Each matched property id sets its own bit and returns true, which makes the base class
        // schedule a rebind. Ids not listed return false and cause no rebind.
        if (fieldId == com.selravik.alfuttaim.store.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == com.selravik.alfuttaim.store.BR.headerImage) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == com.selravik.alfuttaim.store.BR.alertVisible) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == com.selravik.alfuttaim.store.BR.title) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == com.selravik.alfuttaim.store.BR.subTitle) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == com.selravik.alfuttaim.store.BR.tileActionDivided) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == com.selravik.alfuttaim.store.BR.infoImage) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == com.selravik.alfuttaim.store.BR.infoText) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and then zeroing the flags under the lock means changes arriving during this
        // pass set fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults apply when account is null: 0 for the int ids and false for the two
        // flags, which makes the alert icon and the divider GONE.
        int accountAlertVisibleViewVISIBLEViewGONE = 0;
        int accountTitle = 0;
        int accountInfoImage = 0;
        int accountTileActionDividedViewVISIBLEViewGONE = 0;
        int accountHeaderImage = 0;
        int accountSubTitle = 0;
        int accountInfoText = 0;
        com.selravik.kompis.fragments.AccountInformationViewModel account = mAccount;
        boolean accountAlertVisible = false;
        boolean accountTileActionDivided = false;

        // 0x1ff covers bits 0 to 8, so any account, property or initial bit enters the read
        // section.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // Mask 0x121 combines the account bit, the tileActionDivided bit and the initial bit.
            // Each read below is guarded by the same pattern with a different middle bit.
            if ((dirtyFlags & 0x121L) != 0) {
                    if (account != null) {
                        // read account.tileActionDivided
                        accountTileActionDivided = account.isTileActionDivided();
                    }
                if((dirtyFlags & 0x121L) != 0) {
                    if(accountTileActionDivided) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }


                    // read account.tileActionDivided ? View.VISIBLE : View.GONE
                    accountTileActionDividedViewVISIBLEViewGONE = ((accountTileActionDivided) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x181L) != 0) {


                    if (account != null) {
                        // read account.infoText
                        accountInfoText = account.getInfoText();
                    }
            }
            if ((dirtyFlags & 0x141L) != 0) {


                    if (account != null) {
                        // read account.infoImage
                        accountInfoImage = account.getInfoImage();
                    }
            }
            // Example: after a headerImage change the flags are 0x2. 0x2 & 0x103 is nonzero while
            // 0x2 & 0x109 is zero, so only getHeaderImage is called and only mboundView2 is
            // updated.
            if ((dirtyFlags & 0x103L) != 0) {


                    if (account != null) {
                        // read account.headerImage
                        accountHeaderImage = account.getHeaderImage();
                    }
            }
            if ((dirtyFlags & 0x109L) != 0) {


                    if (account != null) {
                        // read account.title
                        accountTitle = account.getTitle();
                    }
            }
            if ((dirtyFlags & 0x105L) != 0) {

                    if (account != null) {
                        // read account.alertVisible
                        accountAlertVisible = account.isAlertVisible();
                    }
                if((dirtyFlags & 0x105L) != 0) {
                    if(accountAlertVisible) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }


                    // read account.alertVisible ? View.VISIBLE : View.GONE
                    accountAlertVisibleViewVISIBLEViewGONE = ((accountAlertVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x111L) != 0) {


                    if (account != null) {
                        // read account.subTitle
                        accountSubTitle = account.getSubTitle();
                    }
            }
        }
        // Listeners are attached only on a full bind (0x100), not on every account change, since
        // the callbacks read mAccount at click time.
        if ((dirtyFlags & 0x100L) != 0) {
            this.accountInformationBottom.setOnClickListener(mCallback28);
            this.accountInformationTop.setOnClickListener(mCallback27);
        }
        if ((dirtyFlags & 0x141L) != 0) {
            com.selravik.kompis.base.databindings.ImageViewBindings.setImageResource(this.familyCardView, accountInfoImage);
        }
        if ((dirtyFlags & 0x103L) != 0) {
            com.selravik.kompis.base.databindings.ImageViewBindings.setImageResource(this.mboundView2, accountHeaderImage);
        }
        if ((dirtyFlags & 0x105L) != 0) {
            this.mboundView3.setVisibility(accountAlertVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x109L) != 0) {
            // getTitle gives an int, so setText takes it as a string resource id.
            this.mboundView4.setText(accountTitle);
        }
        if ((dirtyFlags & 0x111L) != 0) {
            this.mboundView5.setText(accountSubTitle);
        }
        if ((dirtyFlags & 0x121L) != 0) {
            this.mboundView7.setVisibility(accountTileActionDividedViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            this.mboundView9.setText(accountInfoText);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // If the account is null at click time, the tap does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // account
                com.selravik.kompis.fragments.AccountInformationViewModel account = mAccount;
                // account != null
                boolean accountJavaLangObjectNull = false;



                accountJavaLangObjectNull = (account) != (null);
                if (accountJavaLangObjectNull) {


                    account.clickOnTop();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // account
                com.selravik.kompis.fragments.AccountInformationViewModel account = mAccount;
                // account != null
                boolean accountJavaLangObjectNull = false;



                accountJavaLangObjectNull = (account) != (null);
                if (accountJavaLangObjectNull) {


                    account.clickOnBottom();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): account
        flag 1 (0x2L): account.headerImage
        flag 2 (0x4L): account.alertVisible
        flag 3 (0x8L): account.title
        flag 4 (0x10L): account.subTitle
        flag 5 (0x20L): account.tileActionDivided
        flag 6 (0x40L): account.infoImage
        flag 7 (0x80L): account.infoText
        flag 8 (0x100L): null
        flag 9 (0x200L): account.tileActionDivided ? View.VISIBLE : View.GONE
        flag 10 (0x400L): account.tileActionDivided ? View.VISIBLE : View.GONE
        flag 11 (0x800L): account.alertVisible ? View.VISIBLE : View.GONE
        flag 12 (0x1000L): account.alertVisible ? View.VISIBLE : View.GONE
    flag mapping end*/
}
