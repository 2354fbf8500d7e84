/*
 * Wraps the checkout service's Retrofit endpoints as RxJava Singles. Each call is deferred through
 * Single.fromCallable, builds a fresh CheckoutApi from RetrofitHelper, fills the country and
 * language path parts from AppConfigManager and runs the request blocking inside the callable. The
 * delivery price request sends the user's session key as the cookie, along with the shopping
 * list's online items. The later sales order calls send the checkout session's id and cookie,
 * which they read from ActiveCheckout, except postDiscount, which is handed them. Answers, except
 * the finalize one, pass through execute, which returns the body or turns the error answer into a
 * CheckoutError or, for the address call, a DeliveryAddressError.
 */
package com.selravik.kompis.mcommerce.checkout.network;

import android.text.TextUtils;
import android.util.Patterns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.selravik.kompis.base.AppConfigManager;
import com.selravik.kompis.base.network.RetrofitHelper;
import com.selravik.kompis.base.products.model.RetailItemCommunication;
import com.selravik.kompis.base.user.service.UserService;
import com.selravik.kompis.mcommerce.checkout.ActiveCheckout;
import com.selravik.kompis.mcommerce.checkout.DeliveryAddressError;
import com.selravik.kompis.mcommerce.checkout.SalesOrderHolder;
import com.selravik.kompis.mcommerce.deliveryprice.CheckoutError;
import com.selravik.kompis.mcommerce.deliveryprice.DeliveryPriceHolder;
import com.selravik.kompis.providers.shoppinglist.ShoppingListRepository;
import com.selravik.kompis.providers.shoppinglist.network.model.ShoppingBagRequestItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * Calls of the m-commerce checkout service: the delivery price of the online items of the
 * shopping list for a postal code, then on the opened sales order the addresses, the discounts,
 * the payment session and the final order.
 */
public class MCommCheckoutNetworkService {

    /**
     * Paths take the retail country code and the language code; every call sends its session in
     * the Cookie header.
     */
    private interface CheckoutApi {
        @POST("mcommerce/v1/{cc}/{lc}/deliveryprice")
        Call<DeliveryPriceHolder> getDeliveryPrice(@Path("cc") String country, @Path("lc") String language,
                                                   @Header("Cookie") String sessionKey, @Body DeliveryPriceRequest body);

        @PUT("mcommerce/v1/{cc}/{lc}/salesorder/address")
        Call<SalesOrderHolder> putDeliveryAddress(@Path("cc") String country, @Path("lc") String language,
                                                  @Header("Cookie") String sessionCookie, @Body AddressRequest body);

        @POST("mcommerce/v1/{cc}/{lc}/salesorder/discount")
        Call<SalesOrderHolder> postDiscount(@Path("cc") String country, @Path("lc") String language,
                                            @Header("Cookie") String sessionCookie, @Body DiscountRequest body);

        @POST("mcommerce/v1/{cc}/{lc}/salesorder/payment")
        Call<SalesOrderHolder> postPayment(@Path("cc") String country, @Path("lc") String language,
                                           @Header("Cookie") String sessionCookie, @Body SessionRequest body);

        @POST("mcommerce/v1/{cc}/{lc}/salesorder/finalize")
        Call<ResponseBody> finalizeSalesOrder(@Path("cc") String country, @Path("lc") String language,
                                              @Header("Cookie") String sessionCookie, @Body SessionRequest body);
    }

    /**
     * Every sales order request carries the session id; the address and discount requests extend
     * this class.
     */
    private static class SessionRequest {
        @SerializedName("sessionId")
        final String sessionId;

        SessionRequest(String sessionId) {
            this.sessionId = sessionId;
        }
    }

    private static class DeliveryPriceRequest {
        @SerializedName("postalCode")
        final String postalCode;
        @SerializedName("familyNumber")
        final String familyNumber;
        @SerializedName("items")
        final List<ShoppingBagRequestItem> items;

        DeliveryPriceRequest(String postalCode, String familyNumber, List<ShoppingBagRequestItem> items) {
            this.postalCode = postalCode;
            this.familyNumber = familyNumber;
            this.items = items;
        }
    }

    /**
     * The billing address can be null, as putDeliveryAddress passes its nullable argument straight
     * through.
     */
    private static class AddressRequest extends SessionRequest {
        @SerializedName("deliveryAddress")
        final DeliveryAddress deliveryAddress;
        @SerializedName("billingAddress")
        final DeliveryAddress billingAddress;

        AddressRequest(String sessionId, DeliveryAddress deliveryAddress, DeliveryAddress billingAddress) {
            super(sessionId);
            this.deliveryAddress = deliveryAddress;
            this.billingAddress = billingAddress;
        }
    }

    private static class DiscountRequest extends SessionRequest {
        @SerializedName("discountType")
        final SalesOrderHolder.DiscountType discountType;
        @SerializedName("value")
        final String value;

        DiscountRequest(String sessionId, SalesOrderHolder.DiscountType discountType, String value) {
            super(sessionId);
            this.discountType = discountType;
            this.value = value;
        }
    }

    /**
     * The error answer of the service.
     */
    private static class ErrorBody {
        @SerializedName("errorMessage")
        String errorMessage;
        /**
         * Passed unchanged as the fatal flag of the thrown error.
         */
        @SerializedName("fatal")
        boolean fatal;
        /**
         * Keyed by form field so each message can point at one input; fieldErrors turns these maps
         * into lists.
         */
        @SerializedName("deliveryFieldErrors")
        Map<DeliveryAddressError.Field, String> deliveryFieldErrors;
        @SerializedName("billingFieldErrors")
        Map<DeliveryAddressError.Field, String> billingFieldErrors;
    }

    /**
     * An address as entered in the checkout.
     */
    public static class DeliveryAddress {
        @SerializedName("firstName")
        public final String firstName;
        @SerializedName("lastName")
        public final String lastName;
        @SerializedName("addressLine1")
        public final String address;
        @SerializedName("postalCode")
        public final String postalCode;
        @SerializedName("city")
        public final String city;
        @SerializedName("email")
        public final String email;
        @SerializedName("mobileNumber")
        public final String mobile;
        /**
         * Optional and not checked by isValid.
         */
        @SerializedName("company")
        public final String businessName;

        public DeliveryAddress(String firstName, String lastName, String address, String postalCode, String city,
                               String email, String mobile, @Nullable String businessName) {
            this.firstName = firstName;
            this.lastName = lastName;
            this.address = address;
            this.postalCode = postalCode;
            this.city = city;
            this.email = email;
            this.mobile = mobile;
            this.businessName = businessName;
        }

        /**
         * Checks every field but businessName; the arguments follow hasValidInput's own order,
         * which differs from the constructor's (postal code last).
         */
        public boolean isValid() {
            return hasValidInput(firstName, lastName, address, city, email, mobile, postalCode);
        }

        /**
         * Every field is filled in and the e-mail address is well formed.
         */
        public static boolean hasValidInput(String firstName, String lastName, String address, String city,
                                            String email, String mobile, String postalCode) {
            return !TextUtils.isEmpty(firstName) && !TextUtils.isEmpty(lastName) && !TextUtils.isEmpty(address)
                    && !TextUtils.isEmpty(city) && !TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(postalCode)
                    && !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
        }
    }

    private static MCommCheckoutNetworkService sInstance;

    /**
     * Synchronized so two threads calling it first at the same moment still share one instance;
     * the service keeps no state of its own.
     */
    public static synchronized MCommCheckoutNetworkService getInstance() {
        if (sInstance == null) {
            sInstance = new MCommCheckoutNetworkService();
        }
        return sInstance;
    }

    private CheckoutApi api() {
        // A new proxy on every call, so each request uses whatever Retrofit RetrofitHelper hands
        // out at that moment.
        return RetrofitHelper.getRetrofit().create(CheckoutApi.class);
    }

    private static String country() {
        return AppConfigManager.getInstance().getRetailCode();
    }

    private static String language() {
        return AppConfigManager.getInstance().getLanguageCode();
    }

    @Nullable
    private static ActiveCheckout.SessionUserHolder session() throws CheckoutError {
        // Read inside the callable, so the session current at subscription time is used.
        ActiveCheckout.SessionUserHolder sessionUser = ActiveCheckout.getInstance().getSessionUser();
        if (sessionUser == null) {
            // Without a session the call fails with a fatal CheckoutError with no message, before
            // any request is sent.
            throw new CheckoutError(null, true);
        }
        return sessionUser;
    }

    /**
     * The items of the shopping list sold online, with their quantities.
     */
    private static List<ShoppingBagRequestItem> onlineItems() {
        ShoppingListRepository repository = ShoppingListRepository.getInstance();
        List<ShoppingBagRequestItem> items = new ArrayList<>();
        // Only products marked online sellable are sent, each with its quantity as a string,
        // looked up by item number and type.
        for (RetailItemCommunication product : repository.getProductList()) {
            if (product.isOnlineSellable()) {
                items.add(new ShoppingBagRequestItem(product.getItemNo(),
                        String.valueOf(repository.getItemQuantity(product.getItemNo(), product.getItemType())),
                        product.getItemType(), product.getItemUnitCode()));
            }
        }
        return items;
    }

    /**
     * Opens a sales order of the online items of the shopping list and prices its delivery to the
     * postal code, with the family discount when a family number is given. The answer comes on the
     * main thread (the postal code sheet subscribes without schedulers).
     */
    public Single<DeliveryPriceHolder> getDeliveryPrice(final String postalCode, @Nullable final String familyNumber) {
        // The Cookie header here is the user's session key, not a checkout session.
        return Single.fromCallable(() -> execute(api().getDeliveryPrice(country(), language(),
                UserService.getInstance().getUser().getSessionKey(),
                new DeliveryPriceRequest(postalCode, familyNumber, onlineItems())), false))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Single<SalesOrderHolder> putDeliveryAddress(final DeliveryAddress deliveryAddress,
                                                       @Nullable final DeliveryAddress billingAddress) {
        // No schedulers are set here, so the blocking request runs on the thread that subscribes
        // unless the caller adds subscribeOn.
        return Single.fromCallable(() -> {
            ActiveCheckout.SessionUserHolder session = session();
            // With isAddressCall true, an error answer becomes a DeliveryAddressError carrying the
            // per-field messages.
            return execute(api().putDeliveryAddress(country(), language(), session.sessionCookie,
                    new AddressRequest(session.sessionId, deliveryAddress, billingAddress)), true);
        });
    }

    public Single<SalesOrderHolder> postDiscount(final String sessionId, final String sessionCookie,
                                                 final SalesOrderHolder.DiscountType discountType, final String value) {
        // Uses the session id and cookie it is given instead of reading ActiveCheckout.
        return Single.fromCallable(() -> execute(api().postDiscount(country(), language(), sessionCookie,
                new DiscountRequest(sessionId, discountType, value)), false));
    }

    /**
     * Opens the payment session of the sales order; the answer carries its payment tokens.
     */
    public Single<SalesOrderHolder> postPayment() {
        return Single.fromCallable(() -> {
            ActiveCheckout.SessionUserHolder session = session();
            return execute(api().postPayment(country(), language(), session.sessionCookie,
                    new SessionRequest(session.sessionId)), false);
        });
    }

    /**
     * Places the paid order. The answer is handed on as it is.
     */
    public Single<Response<ResponseBody>> finalizeSalesOrder() {
        return Single.fromCallable(() -> {
            ActiveCheckout.SessionUserHolder session = session();
            // Does not pass through execute: a non-2xx answer comes back as the Response instead
            // of an error, so callers must check isSuccessful.
            return api().finalizeSalesOrder(country(), language(), session.sessionCookie,
                    new SessionRequest(session.sessionId)).execute();
        });
    }

    @NonNull
    private static <T> T execute(Call<T> call, boolean isAddressCall) throws IOException, CheckoutError {
        // Blocking; a network failure throws IOException, which the Single delivers as its error.
        Response<T> response = call.execute();
        T body = response.body();
        // A 2xx answer with an empty body falls through to the error path.
        if (response.isSuccessful() && body != null) {
            return body;
        }
        ErrorBody error = null;
        // try-with-resources closes the error body once read; a null resource is allowed and
        // skipped.
        try (ResponseBody errorBody = response.errorBody()) {
            if (errorBody != null) {
                error = new Gson().fromJson(errorBody.charStream(), ErrorBody.class);
            }
        } catch (RuntimeException e) {
            error = null;
        }
        if (error == null) {
            // With no readable error body, only the status decides: 403 and 404 count as fatal,
            // while a 500 gives a non-fatal error with no message.
            throw new CheckoutError(null, response.code() == 403 || response.code() == 404);
        }
        if (isAddressCall) {
            // Either map may be absent; fieldErrors turns null into an empty list.
            throw new DeliveryAddressError(error.errorMessage, error.fatal,
                    fieldErrors(error.deliveryFieldErrors), fieldErrors(error.billingFieldErrors));
        }
        throw new CheckoutError(error.errorMessage, error.fatal);
    }

    private static List<DeliveryAddressError.InputFieldError> fieldErrors(@Nullable Map<DeliveryAddressError.Field, String> errors) {
        // One InputFieldError per map entry, in the map's iteration order.
        List<DeliveryAddressError.InputFieldError> result = new ArrayList<>();
        if (errors != null) {
            for (Map.Entry<DeliveryAddressError.Field, String> entry : errors.entrySet()) {
                result.add(new DeliveryAddressError.InputFieldError(entry.getKey(), entry.getValue()));
            }
        }
        return result;
    }
}
