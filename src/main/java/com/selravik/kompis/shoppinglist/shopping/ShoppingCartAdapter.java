/*
 * Shows a cart as a RecyclerView list where progress-bar rows (ProgressionDataModel) come first
 * and cart item rows (RetailItemCommunication) follow, all kept in one mixed list that refreshList
 * rebuilds. getItemViewType picks the holder by the runtime class of each entry, and each holder
 * reads its entry back from that shared list by position. Cart rows let the user change the
 * quantity, remove an item after a confirmation popup, or open the item through
 * RecyclerViewClickItem. Quantity changes are debounced per position on the main thread and then
 * sent to ShoppingCartManager as an update, or as a remove when the quantity is zero. Each
 * successful update or remove hides the loader, runs checkResponse, which shows a stored bag error
 * and notifies OnDataChangeListener, and passes the change to GaldalioCallManager.
 */
package com.selravik.kompis.shoppinglist.shopping;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.selravik.kompis.base.model.ErrorShoppingBag;
import com.selravik.kompis.base.products.RetailItemCommunicationUtil;
import com.selravik.kompis.base.products.model.RetailItemCommunication;
import com.selravik.kompis.base.products.model.RetailItemImage;
import com.selravik.kompis.base.util.ConnectionUIUtil;
import com.selravik.kompis.base.util.ConnectivityUtil;
import com.selravik.kompis.base.util.CustomPopUp;
import com.selravik.kompis.base.util.ImageLoader;
import com.selravik.kompis.base.util.ServiceCallback;
import com.selravik.kompis.base.util.UiUtil;
import com.selravik.kompis.providers.galdalio.GaldalioCallManager;
import com.selravik.kompis.providers.shoppingcart.ShoppingCartManager;
import com.selravik.kompis.shoppinglist.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import timber.log.Timber;

/**
 * This is a ShoppingCartAdapter class which populates the shopping list items to UI
 */
public class ShoppingCartAdapter extends  RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Mixed list of ProgressionDataModel and RetailItemCommunication entries; it is null until the
     * first refreshList, which from then on clears and refills the same instance.
     */
    private List<Object> mRetailItemCommunications;
    private ShoppingCartManager mShoppingCartManager;
    /**
     * Row count returned by getItemCount; it stays 0 until refreshList sets it to the list size.
     */
    private int size;
    private OnDataChangeListener mOnDataChangeListener;
    private OnHideLoaderListener mHideListener;
    private OnShowLoaderListener mShowListener;
    /**
     * View type for progress rows; getItemViewType returns only this or VIEW_TYPE_CART_ITEM.
     */
    private final int VIEW_TYPE_PPROGRESS = 1;
    private final int VIEW_TYPE_CART_ITEM = 2;
    private final int HEADER_VIEW= 3;
    private final int SPACE_VIEW= 4;
    public interface OnDataChangeListener {
        void onDataChanged();
    }
    /**
     * Shared by all holders: setData and onClick both overwrite it with the entry they handle, so
     * it holds whichever row was bound or clicked last.
     */
    private RetailItemCommunication retailItemCommunication;
    public interface OnShowLoaderListener {
        void onShowLoader();
    }

    public interface OnHideLoaderListener {
        void onHideLoader();
    }
    private RecyclerViewClickItem recyclerViewClickItem;
    /**
     * Pending debounced quantity request for each adapter position; a newer pick for the same
     * position cancels the Runnable stored here.
     */
    private Map<Integer, Runnable> requestedPositionList = new HashMap<>();
    /**
     * Bound to the main looper, so the debounced requests run on the UI thread.
     */
    private Handler requestHandler = new Handler(Looper.getMainLooper());


    /**
     * Takes the ShoppingCartManager singleton; the list stays null and the count 0 until
     * refreshList is called.
     */
    ShoppingCartAdapter(Context context,OnDataChangeListener mOnDataChangeListener,OnShowLoaderListener mShowListener,
                        OnHideLoaderListener mHideListener,RecyclerViewClickItem recyclerViewClickItem)
    {
        this.context = context;
        this.mOnDataChangeListener = mOnDataChangeListener;
        mShoppingCartManager = ShoppingCartManager.getInstance();
        this.mShowListener = mShowListener;
        this.mHideListener = mHideListener;
        this.recyclerViewClickItem = recyclerViewClickItem;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than VIEW_TYPE_PPROGRESS gets the cart item layout and holder.
        switch (viewType) {
            case VIEW_TYPE_PPROGRESS:
                View progressView = LayoutInflater.from(context).inflate(R.layout.inflator_cart_progress, parent, false);
                return new ProgressViewHolder(progressView);
            case VIEW_TYPE_CART_ITEM:
            default:
                View cartView = LayoutInflater.from(context).inflate(R.layout.inflator_cart_main, parent, false);
                return new CartViewHolder(cartView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder's class decides the cast, and it matches the type that getItemViewType chose
        // for the same position.
        if (holder instanceof ProgressViewHolder) {
            ((ProgressViewHolder) holder).setData(position);
        } else {
            ((CartViewHolder) holder).setData(position);
        }
    }


    @Override
    public long getItemId(int position) {
        // Defers to the base class, so rows get no stable ids.
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Chosen by the entry's class: ProgressionDataModel entries become progress rows, and
        // anything else is treated as a cart item that the holder later casts to
        // RetailItemCommunication.
        return  mRetailItemCommunications.get(position) instanceof ProgressionDataModel ?
                VIEW_TYPE_PPROGRESS   : VIEW_TYPE_CART_ITEM;
    }

    @Override
    public int getItemCount() {
        // Returns the cached size rather than asking the list, so the count changes only when
        // refreshList runs.
        return size;
    }

    /**
     * Holder for one cart item row; it looks up its entry in the adapter list by adapter position
     * at bind, click and quantity-change time.
     */
    class CartViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvProductName,tvProductType,tvDimension,tvPrice,tvSubTotal,tvArticleNumber,tvStock,tvFamilyPriceCondition,tvFamilyPrice;
        LinearLayout layoutFamilyPrice,productView;
        ImageView ivProductImage,ivRemove;
        QuantityPickerView quantityPickerView;

        CartViewHolder(View itemView) {
            super(itemView);
            tvProductName = itemView.findViewById(R.id.tv_product_name);
            ivProductImage = itemView.findViewById(R.id.iv_product_image);
            tvProductType = itemView.findViewById(R.id.tv_product_type);
            tvDimension =itemView.findViewById(R.id.tv_dimension);
            ivRemove =itemView.findViewById(R.id.iv_remove);
            tvPrice=itemView.findViewById(R.id.tv_price);
            quantityPickerView =itemView.findViewById(R.id.quantity_picker);
            productView =itemView.findViewById(R.id.product_view_click);
            tvSubTotal=itemView.findViewById(R.id.tv_sub_total);
            tvArticleNumber =itemView.findViewById(R.id.product_article_nr);
            tvStock =itemView.findViewById(R.id.tv_stock_status);
            layoutFamilyPrice =itemView.findViewById(R.id.layout_family_price);
            tvFamilyPrice =itemView.findViewById(R.id.tv_ikea_family_price_value);
            tvFamilyPriceCondition =itemView.findViewById(R.id.tv_ikea_family_price_condition);
            // The remove icon and the product area both go to onClick, which tells them apart by
            // view id.
            ivRemove.setOnClickListener(this);
            quantityPickerView.setOnQuantityChangeListener(new QuantityPickerView.OnQuantityChangeListener() {
                @Override
                public void onQuantityChanged(int newQuantity) {
                    try {
                        // Any exception is swallowed, for example the index error when
                        // getAdapterPosition returns NO_POSITION (-1) during a removal, so a
                        // picker change cannot crash the list.
                        handleQuantityPicked(newQuantity, getAdapterPosition());
                    }catch (Exception ignored){

                    }

                }
            });
            productView.setOnClickListener(this);


        }

        @Override
        public void onClick(View v) {
            try {
                // Guards against NO_POSITION and against positions left stale after the list
                // shrinks.
                if (getAdapterPosition()>=0 && getAdapterPosition()<mRetailItemCommunications.size()) {
                    retailItemCommunication = (RetailItemCommunication) mRetailItemCommunications.get(getAdapterPosition());
                    int quantity = retailItemCommunication.getQuantity();
                    if (v.getId() == R.id.iv_remove) {
                        // Removal needs a connection; when offline the user only sees a network
                        // toast and no popup.
                        if (ConnectivityUtil.isConnectionAvailable(context)) {

                            Timber.tag("onDelete1").e(retailItemCommunication.toString());
                            showDeletePopUp(retailItemCommunication);
                        } else {
                            ConnectionUIUtil.showNetworkToast(context, false);
                        }
                    } else if (v.getId() == R.id.product_view_click) {
                        // Hands the position, the clicked view and the item to the host's click
                        // callback.
                        recyclerViewClickItem.onItemClickListner(getAdapterPosition(), v, retailItemCommunication);
                    }
                }
            }catch (Exception e){
                // A failed cast or an error from the callback is only logged.
                Timber.e(e);
            }
        }

        /**
         * Confirmation dialog: the primary (yes) button removes the item, and the secondary (no)
         * button does nothing.
         */
        private void showDeletePopUp(final RetailItemCommunication retailItemCommunication)
        {
            new CustomPopUp.CustomPopUpBuilder(context, context.getString(R.string.yes), context.getString(R.string.remove_shopping_bag_msg))
                    .setSecondaryButtonText(context.getString(R.string.no))
                    .setListener(new CustomPopUp.CustomPopupClickListenerAdapter() {
                        @Override
                        public void onPrimaryBtnClick() {
                            callRemove(retailItemCommunication);

                        }

                        @Override
                        public void onSecondaryBtnClick() {

                        }
                    }).setCancelable(false).build().show();
        }
        /**
         * Takes the new picker value and the row's adapter position. The quantity is stored on the
         * item at once, even when offline, so a later bind shows it. The server request is then
         * delayed by 200 ms and replaced by any newer pick for the same position. Example: picks
         * of 2 and then 3 within 100 ms cancel the first Runnable, so only one request, with
         * quantity 3, is sent.
         */
        public void handleQuantityPicked(final int newQuantity, final int position) {
            final RetailItemCommunication pickedItem = (RetailItemCommunication) mRetailItemCommunications.get(position);
            pickedItem.setQuantity(String.valueOf(newQuantity));
            // When offline, the local quantity stays changed but no request is scheduled.
            if (!ConnectivityUtil.isConnectionAvailable(context)) {
                ConnectionUIUtil.showNetworkToast(context, false);
                return;
            }

            // Debounce: drop any pending request for this position before scheduling a new one
            if(requestedPositionList.keySet().contains(position)){
                requestHandler.removeCallbacks(requestedPositionList.get(position));
            }
            requestedPositionList.put(position,new Runnable() {
                @Override
                public void run() {
                    // The list may change by the time this runs, for example after refreshList.
                    // The item picked is kept, so the request goes to that product whatever its
                    // position is now.
                    pickedItem.setQuantity(String.valueOf(newQuantity));

                    // Zero means removal: a quantity of 0 calls callRemove, and any positive value
                    // calls callUpdate.
                    if (newQuantity > 0) {
                        callUpdate(pickedItem);
                    } else {
                        callRemove(pickedItem);
                    }
                }
            });

            // 200 ms debounce window before the stored Runnable runs on the main looper.
            requestHandler.postDelayed(requestedPositionList.get(position), 200);
        }

        /**
         * Shows the loader and sends the item with its current quantity to updateProduct; the
         * loader is hidden in both callback branches. On failure a toast appears and the local
         * quantity stays as picked.
         */
        private void callUpdate(final RetailItemCommunication retailItemCommunication) {
            mShowListener.onShowLoader();
            try {
                mShoppingCartManager.updateProduct(retailItemCommunication, new ServiceCallback<Boolean>() {
                    @Override
                    protected void done(Boolean isSuccess, Exception e) {
                        // A null result counts as a failure, just as false does.
                        if (isSuccess != null && isSuccess) {
                            mHideListener.onHideLoader();
                            checkResponse();
                            // The item is passed on to GaldalioCallManager only when both the item
                            // number and the product name are non-null and non-empty.
                            if (retailItemCommunication != null && retailItemCommunication.getItemNo()!= null && !"".equals(retailItemCommunication.getItemNo())
                                    && retailItemCommunication.getProductName()!= null && !"".equals(retailItemCommunication.getProductName())) {
                                GaldalioCallManager galdalioCallManager = new GaldalioCallManager();
                                galdalioCallManager.addAndUpdateProduct(retailItemCommunication.getItemNo(),
                                        retailItemCommunication.getProductName(), retailItemCommunication.getPrice());
                            }
                        } else {
                            mHideListener.onHideLoader();
                            UiUtil.showCustomToast(R.string.failed_update_product_cart, context);
                        }
                    }
                });
            }
            catch (Exception ex){
                // A synchronous throw from updateProduct is only logged.
                Timber.e("Some Exception Occured!");
            }
        }

        /**
         * Reached from the confirmation popup or from a debounced pick of quantity 0. It follows
         * the same loader, checkResponse and toast flow as callUpdate, but calls removeProduct and
         * passes no price to GaldalioCallManager.
         */
        private void callRemove(final RetailItemCommunication retailItemCommunication) {
            mShowListener.onShowLoader();
            try {
                Timber.tag("onDelete2").e(retailItemCommunication.toString());
                mShoppingCartManager.removeProduct(retailItemCommunication, new ServiceCallback<Boolean>() {
                    @Override
                    protected void done(Boolean isSuccess, Exception e) {
                        if (isSuccess != null && isSuccess) {
                            mHideListener.onHideLoader();
                            checkResponse();
                            // Uses the same non-empty item number and name check as callUpdate
                            // before telling GaldalioCallManager about the removal.
                            if (retailItemCommunication != null && retailItemCommunication.getItemNo()!= null && !"".equals(retailItemCommunication.getItemNo())
                                    && retailItemCommunication.getProductName()!= null && !"".equals(retailItemCommunication.getProductName())) {
                                GaldalioCallManager galdalioCallManager = new GaldalioCallManager();
                                galdalioCallManager.removeProduct(retailItemCommunication.getItemNo(), retailItemCommunication.getProductName());
                            }
                        } else {
                            mHideListener.onHideLoader();
                            UiUtil.showCustomToast(R.string.failed_remove_product_cart, context);
                        }
                    }
                });
            }
            catch (Exception ex){
                Timber.e("Some Exception Occured!");
            }

        }

        /**
         * Fills the row from the RetailItemCommunication at this position and also stores that
         * entry in the shared adapter field.
         */
        private void setData(int position) {

           retailItemCommunication=(RetailItemCommunication) mRetailItemCommunications.get(position);
            tvProductName.setText(retailItemCommunication.getProductName());
            // Image URI for the S4 size, loaded asynchronously into the row.
            String imageUri = RetailItemCommunicationUtil.getProductImageUri(retailItemCommunication, RetailItemImage.Size.S4);
            ImageLoader.loadImageAsync(context, ivProductImage, imageUri);
            tvProductType.setText(retailItemCommunication.getProductTypeName());
            String productNumber = retailItemCommunication.getItemNo();
            // A null item number is formatted as an empty string instead.
            tvArticleNumber.setText(UiUtil.getFormattedArticle(productNumber != null  ? productNumber  : ""));
                String colorAndDimePresentation =RetailItemCommunicationUtil.getColorAndDimenPresentation( retailItemCommunication, true );
                tvDimension.setText(colorAndDimePresentation);
            quantityPickerView.setQuantity(retailItemCommunication.getQuantity());
            tvPrice.setText(mShoppingCartManager.getPriceWithCurrency(retailItemCommunication.getPrice()));
           // The stock status is hidden on every row.
           tvStock.setVisibility(View.GONE);

                // The subtotal is quantity times unit price; for example, 3 at 19.5 shows 58.5 in
                // the cart currency.
                tvSubTotal.setText(getSubTotal(retailItemCommunication.getQuantity(),retailItemCommunication.getPrice()));
                // The offer block is shown only when the item has an offer and is hidden
                // otherwise, so a recycled row does not keep another item's offer.
                if(retailItemCommunication.getIkeaFamilyOffer()!=null) {
                    layoutFamilyPrice.setVisibility(View.VISIBLE);
                    tvFamilyPrice.setText(retailItemCommunication.getIkeaFamilyOffer().getmMainText());
                    tvFamilyPriceCondition.setText(retailItemCommunication.getIkeaFamilyOffer().getmSubText());
                }else{
                    layoutFamilyPrice.setVisibility(View.GONE);
                }
            }

        /**
         * Gives code that holds only the holder a way to reach the enclosing adapter.
         */
        ShoppingCartAdapter getOuterAdapter(){
            return ShoppingCartAdapter.this;
        }
    }


    /**
     * Holder for a progress row that shows how far the receipt's online total is from a
     * ProgressionDataModel target.
     */
    class ProgressViewHolder extends RecyclerView.ViewHolder {
        ProgressBar pbCartProgress;
        TextView txtCartProgressTitle;

        ProgressViewHolder(View itemView) {

            super(itemView);
            txtCartProgressTitle = itemView.findViewById(R.id.txt_cart_progress_title);
            pbCartProgress = itemView.findViewById(R.id.pb_cart_progress);
        }

        /**
         * The title depends on where the online total falls: below the mid amount gives the
         * initial title, from the mid amount up to the target gives the mid title, and at or above
         * the target gives the final title with the done tint. Example: with mid 300, target 500
         * and total 350, the mid title is used and 150 fills {amount}.
         */
        void setData(int position) {
            ProgressionDataModel progressionDataModel = (ProgressionDataModel)mRetailItemCommunications.get(position);
            // Throws if the cart manager has no receipt; refreshList adds progress rows only while
            // a receipt exists.
            float grandTotal = Objects.requireNonNull(mShoppingCartManager.getReceipt()).getOnlineTotal();
            pbCartProgress.setMax(progressionDataModel.getTargetAmount());
            // Progress is the total truncated to an int, measured against a max equal to the
            // target amount.
            pbCartProgress.setProgress((int) grandTotal);
            pbCartProgress.setProgressTintList(ContextCompat.getColorStateList(txtCartProgressTitle.getContext(), R.color.color_cart_progress));
            float remainingTotal = (progressionDataModel.getTargetAmount() - grandTotal);
            // Clamped so that a total past the target shows zero rather than a negative amount.
            remainingTotal = remainingTotal > 0 ? remainingTotal : 0;
            String progress;
            String priceWithCurrency = mShoppingCartManager.getPriceWithCurrency(remainingTotal);
            if (grandTotal < progressionDataModel.getMidAmount()) {                
                progress = progressionDataModel.getInitialTitle();
            } else if (grandTotal >= progressionDataModel.getMidAmount() && grandTotal < progressionDataModel.getTargetAmount()) {
                progress = progressionDataModel.getMidTitle();
            } else {
                progress = progressionDataModel.getFinalTitle();
                pbCartProgress.setProgressTintList(ContextCompat.getColorStateList(txtCartProgressTitle.getContext(), R.color.color_cart_progress_done));
            }

            // Every {amount} marker is replaced with the formatted remaining amount.
            progress = progress.replace("{amount}", priceWithCurrency);
            SpannableString spannableString = new SpannableString(progress);

            // Bolds only the first occurrence of the amount, and only when the title has more text
            // than the amount alone.
            if (progress.length() > priceWithCurrency.length()) {
                if (progress.contains(priceWithCurrency)) {
                    // The bold span also covers the character after the amount, kept within the text bounds
                    spannableString.setSpan(new StyleSpan(Typeface.BOLD), progress.indexOf(priceWithCurrency),
                            Math.min(progress.indexOf(priceWithCurrency) + priceWithCurrency.length() + 1, progress.length()),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            // If the offer title appears in the text, its first occurrence is bolded too.
            if (progress.contains(progressionDataModel.getOfferTitle())) {
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), progress.indexOf(progressionDataModel.getOfferTitle()),
                        progress.indexOf(progressionDataModel.getOfferTitle()) + progressionDataModel.getOfferTitle().length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            txtCartProgressTitle.setText(spannableString);
        }
    }


    /**
     *
     * @param quantity Number of quantity for a product
     * @param price Price of the product
     *
     *
     * This Method return the total price for a number of quantity
     *
     *
     */

    private String getSubTotal(int quantity,float price)
    {
        // Multiplies in float, then formats the result in the cart currency.
        return mShoppingCartManager.getPriceWithCurrency(quantity*price);
    }

    /**
     *
     *
     * This Method is used to check the error if any for update and remove a product
     */
    private void checkResponse(){
        // Reads the last bag error, stored as JSON under bagerrorbody in the bagpref preferences.
        // Its message is shown only when the error code equals 10001, ignoring case, and other
        // codes are not shown. The data change listener is notified in every case.
        Gson gson = new Gson();
        SharedPreferences prefs = context.getSharedPreferences("bagpref", Context.MODE_PRIVATE);
        ErrorShoppingBag errorMsg = gson.fromJson(prefs.getString("bagerrorbody",""), ErrorShoppingBag.class);
        // The null checks cover a body that is missing or not parsed, and a body that has no code.
        if(errorMsg!=null && errorMsg.getmErrorCode()!=null && errorMsg.getmErrorCode().equalsIgnoreCase("10001")){
            UiUtil.showCustomToast(errorMsg.getmErrorMessage(),context);
        }
        // Always called, so the host refreshes after each successful update or remove.
        mOnDataChangeListener.onDataChanged();
    }

    /**
     *
     * @param mRetailItemCommunications RetailItemCommunications Contains the list of available retailItemCommunication
     *
     *
     * This Method is used to display the retail items to the User
     */
    public void refreshList(RemoteCartProgressModel remoteCartProgressModel, List<Object> mRetailItemCommunications) {
        // Rebuilds the list in place: progress rows first, then the given cart entries. It then
        // updates the cached size and redraws every row.
        if (this.mRetailItemCommunications != null)
            this.mRetailItemCommunications.clear();
        else
            this.mRetailItemCommunications = new ArrayList<>();
        // Progress rows need a non-empty bar list and a receipt, because ProgressViewHolder later
        // reads its total from that receipt.
        if (remoteCartProgressModel != null && remoteCartProgressModel.getProgressionBarList() != null
                && remoteCartProgressModel.getProgressionBarList().size() > 0
                && mShoppingCartManager.getReceipt() != null) {
            float total = mShoppingCartManager.getReceipt().getOnlineTotal();

            List<ProgressionDataModel> progressionDataModels = new ArrayList<>();
            for (ProgressionDataModel progressionDataModel : remoteCartProgressModel.getProgressionBarList()) {
                // Keeps each bar whose initial amount the total has reached; with a total of 450
                // and bars starting at 0, 300 and 500, the first two are kept.
                if (total >= (float) progressionDataModel.getInitialAmount()) {
                    progressionDataModels.add(progressionDataModel);
                }
            }

            this.mRetailItemCommunications.addAll(progressionDataModels);

        }
        // A null or empty cart list also clears any progress rows just added, so an empty cart
        // shows no rows at all.
        if (mRetailItemCommunications != null && mRetailItemCommunications.size()>0) {
            this.mRetailItemCommunications.addAll(mRetailItemCommunications);
        }else {
            this.mRetailItemCommunications.clear();
        }
        if(this.mRetailItemCommunications!=null) {
            size = this.mRetailItemCommunications.size();
        }
        notifyDataSetChanged();
    }

}
