/*
 * Talks to a vision backend in steps: getting a bearer token, uploading an image, and searching
 * products for an uploaded image key; it also logs an interaction with one result. searchProducts
 * and uploadProductImage first ask getValidToken for an unexpired token cached in the default
 * SharedPreferences. With one they go straight to searchWithToken or uploadProductImageWithToken;
 * otherwise getTokenAndSearch or getTokenAndUploadProductImage request a token via getToken, store
 * it with its expiry, and then continue into those same methods. Network work is queued on
 * AsyncTask's serial executor, and results come back through a ServiceCallback. The backend URL,
 * result limit and corpus come from AppConfigManager's visual search config, and the search,
 * upload and logging steps stop early when that config is not valid.
 */
package com.selravik.vision.productsearch;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Pair;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.google.gson.GsonBuilder;
import com.selravik.kompis.base.AppConfigManager;
import com.selravik.kompis.base.analytics.FirebaseAnalyticsController;
import com.selravik.kompis.base.config.LocalVisionCloudConfig;
import com.selravik.kompis.base.network.RetrofitHelper;
import com.selravik.kompis.base.network.VisualSearchRetroFitHelper;
import com.selravik.kompis.base.util.JavaUtil;
import com.selravik.kompis.base.util.ServiceCallback;
import com.selravik.kompis.base.util.StringUtil;
import com.selravik.kompis.base.util.Util;
import com.selravik.kompis.util.ImageUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

import timber.log.Timber;

public class ProductSearchService {

    private static final String MEDIA_TYPE_APPLICATION_JSON = "application/json";
    /**
     * Prepended to the cached token before it is handed to VisualSearchRetroFitHelper.init.
     */
    private static final String TOKEN_BEARER_PREFIX = "Bearer ";
    private static final String FORM_DATA_IMAGE_FILE = "image_file";
    private static final String MIME_TYPE_IMAGE_JPEG = "image/jpeg";
    /**
     * Form field names for the corpus and the result limit sent to get_products.
     */
    private static final String FORM_DATA_CORPUS = "corpus";
    /**
     * SharedPreferences keys shared by getValidToken, both token fetchers and logInteraction. The
     * expiration is stored as the server returns it and read as seconds since the epoch.
     */
    private static final String GROKSTYLE_TOKEN_EXPIRATION = "grokstyle_token_expiration";
    private static final String GROKSTYLE_ACCESS_TOKEN = "grokstyle_access_token";
    private static final String FORM_DATA_MAX_RESULTS = "max_results";

    private ProductSearchService() {
        //hide
    }

    /**
     * Package-private entry point for a search. params.first supplies the Context for the
     * preferences and the token request; params.second is the Bundle that getProductsRequestBody
     * reads for the image key and the box.
     */
    static void searchProducts(ServiceCallback<ProductSearchResponses> serviceCallback, Pair<Context, Bundle> params) {
        String accessToken = getValidToken(params.first);

        // An empty string from getValidToken means there is no usable token, so a new one is
        // fetched before searching.
        if (!StringUtil.isEmpty(accessToken)) {
            searchWithToken(serviceCallback, accessToken, params);
        } else {
            getTokenAndSearch(serviceCallback, params);
        }
    }

    /**
     * Makes the same token choice as searchProducts, but ends in an upload of the image at
     * imageUri instead of a search.
     */
    public static void uploadProductImage(
            ServiceCallback<ImageUploadResponse> serviceCallback,
            Context context, Uri imageUri) {
        String accessToken = getValidToken(context);

        if (!StringUtil.isEmpty(accessToken)) {

            uploadProductImageWithToken(serviceCallback, accessToken, context, imageUri);
        } else {
            getTokenAndUploadProductImage(serviceCallback, context, imageUri);
        }
    }

    /**
     * Returns the cached token only while its expiry lies ahead. The stored value is in seconds,
     * so 5000 becomes 5,000,000 ms before it is compared with the current time. A missing expiry
     * reads as 0, which is never ahead, and a missing token reads as empty, so both cases yield
     * "".
     */
    private static String getValidToken(Context context) {
        SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());

        String accessToken = sharedPreferences.getString(
                GROKSTYLE_ACCESS_TOKEN, "");
        long tokenExpiration =
                sharedPreferences.getLong(GROKSTYLE_TOKEN_EXPIRATION, 0);

        if (!StringUtil.isEmpty(accessToken)
                && TimeUnit.SECONDS.toMillis(tokenExpiration)
                > System.currentTimeMillis()) {
            return accessToken;
        } else {
            return "";
        }
    }

    private static void uploadProductImageWithToken(final ServiceCallback<ImageUploadResponse> serviceCallback, final String accessToken,
                                                      final Context context, final Uri imageUri) {
        // These checks run on the calling thread: an invalid config or a null URI calls back at
        // once with an empty response and no error, before anything is queued.
        LocalVisionCloudConfig visualSearchConfig = AppConfigManager.getInstance().getVisualSearchConfig();

        if (!visualSearchConfig.isValid() || imageUri == null) {
            Timber.e(new IllegalStateException(), "Grokstyle config or image not set");
            serviceCallback.callbackDone(new ImageUploadResponse(), null);
            return;
        }

        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            // A new helper is made for each call, so each request uses the backend URL from the
            // current config and the token passed in; init receives the token with the Bearer
            // prefix.
            VisualSearchRetroFitHelper grokStyleRetroFitHelper = new VisualSearchRetroFitHelper();
            grokStyleRetroFitHelper.setBaseUrl(visualSearchConfig.getVisionCloudConfig().getBackendUrl());
            grokStyleRetroFitHelper.init(TOKEN_BEARER_PREFIX + accessToken);
            ProductSearchNetworkService visualSearchNetworkService = grokStyleRetroFitHelper.getRetroFit()
                    .create(ProductSearchNetworkService.class);

            // Built inside the executor task because it may decode a bitmap and write a file.
            RequestBody imageUploadRequestBody = getImageUploadRequestBody(context, imageUri);
            if (imageUploadRequestBody == null) {
                Timber.d("Failed to create request body for image upload");
                serviceCallback.callbackDone(new ImageUploadResponse(), null);
                return;
            }

            Call<ImageUploadResponse> call =
                    visualSearchNetworkService.uploadImage(imageUploadRequestBody);

            Timber.d("REQUEST %s",  call.request().toString());

            call.enqueue(new Callback<ImageUploadResponse>() {
                @Override
                public void onResponse(@NonNull Call<ImageUploadResponse> call,
                                       @NonNull Response<ImageUploadResponse> response) {
                    Timber.d("Response from Grokstyle: %s", response.toString());

                    // A status other than 200 yields an empty ImageUploadResponse with no error. A
                    // transport failure yields one with a NetworkErrorException.
                    serviceCallback.callbackDone(response.code() == 200 ? response.body() : new ImageUploadResponse(), null);
                }

                @Override
                public void onFailure(@NonNull Call<ImageUploadResponse> call,
                                      @NonNull Throwable t) {
                    serviceCallback.callbackDone(new ImageUploadResponse(), new NetworkErrorException(t));
                }
            });

        });
    }

    /**
     * Returns null when the URI has no path or the image cannot be copied. Any other URI is
     * decoded and saved to a new file of its own in the cache folder, so a later upload can't
     * overwrite it before it is sent.
     */
    private static RequestBody getImageUploadRequestBody(Context context, Uri uri)  {
        final String fileName = "vision_tmp.jpg";
        // A URI without a path gives null here, which the caller reports as an empty response with
        // no error.
        String imagePath = uri.getPath();

        if (StringUtil.isEmpty(imagePath)) {
            return null;
        }

        File imageCacheFile;
        // Matches by substring, so any path containing vision_tmp.jpg, such as
        // /cache/my_vision_tmp.jpg, is sent as it stands.
        if (imagePath.contains(fileName)) { // already points at the cache file
            imageCacheFile = new File(imagePath);
        } else { // copy the image into a cache file of its own first
            try {
                // The temp file name gets a random middle part, e.g. vision_search8812.jpg, and
                // only that name is passed to ImageUtil.saveBitMap. Any IOException, including one
                // from reading the MediaStore bitmap, turns into a null result.
                imageCacheFile = File.createTempFile("vision_search", ".jpg", context.getCacheDir());
                ImageUtil.saveBitMap(context, MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri), imageCacheFile.getName());
            } catch (IOException e) {
                Timber.e("Failed to create cache file from  uri: %s", imagePath);
                imageCacheFile = null;
            }
        }

        if (imageCacheFile == null) return null;

        Timber.d("Image upload size: %s", imageCacheFile.length());

        // jpg maps to image/jpeg; when the extension is empty or unknown, the lookup returns null
        // and image/jpeg is used.
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(imageCacheFile).toString());
        String mimeType = JavaUtil.safeValue(MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.US)), MIME_TYPE_IMAGE_JPEG);

        return new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart(FORM_DATA_IMAGE_FILE, imageCacheFile.getName(),
                        RequestBody.create(MediaType.parse(mimeType), imageCacheFile)
                ).build();
    }

    /**
     * The preferences and the JSON token body are prepared on the calling thread; only creating
     * and enqueuing the call runs on the serial executor. The token call goes through
     * RetrofitHelper's shared client with country and language path segments, not through
     * VisualSearchRetroFitHelper.
     */
    private static void getTokenAndSearch(ServiceCallback<ProductSearchResponses> serviceCallback,
                                          final Pair<Context, Bundle> params) {
        final SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(
                        params.first.getApplicationContext());

        ProductSearchNetworkService tokenNetworkService =
                RetrofitHelper.getRetrofit().create(ProductSearchNetworkService.class);
        RequestBody requestBody = getTokenRequestBody(params.first);

        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            Call<TokenResponse> call = tokenNetworkService.getToken(
                    JavaUtil.safeValue(AppConfigManager.getInstance().getCountryCode(), ""),
                    JavaUtil.safeValue(AppConfigManager.getInstance().getLanguageCode(), ""),
                    requestBody);

            Timber.d("REQUEST %s",  call.request().toString());

            call.enqueue(new Callback<TokenResponse>() {
                @Override
                public void onResponse(@NonNull Call<TokenResponse> call,
                                       @NonNull Response<TokenResponse> response) {
                    // A 200 with a body stores the token and continues to the search. A 200
                    // without a body gives an empty result and a NetworkErrorException with no
                    // message; any other code, say 503, gives one reading "error 503".
                    if (response.code() == 200) {
                        TokenResponse tokenResponse = response.body();

                        if (tokenResponse != null) {
                            String accessToken = tokenResponse.getAccessToken();
                            long expiration = tokenResponse.getExpiration();

                            // apply updates the in-memory preferences at once and writes them to
                            // disk later, so the next getValidToken call already sees the new
                            // token and expiry.
                            sharedPreferences
                                    .edit()
                                    .putString(GROKSTYLE_ACCESS_TOKEN,
                                            accessToken)
                                    .apply();
                            sharedPreferences
                                    .edit()
                                    .putLong(GROKSTYLE_TOKEN_EXPIRATION,
                                            expiration)
                                    .apply();

                            // This runs from the Retrofit callback, after the token task has
                            // finished; searchWithToken checks the config again and queues a new
                            // task for the search.
                            searchWithToken(serviceCallback, accessToken, params);
                        } else {
                            serviceCallback.callbackDone(
                                    new ProductSearchResponses(),
                                    new NetworkErrorException());
                        }
                    } else {
                        serviceCallback.callbackDone(
                                new ProductSearchResponses(),
                                new NetworkErrorException(String.format(Locale.getDefault(), "error %d", response.code())));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<TokenResponse> call,
                                      @NonNull Throwable t) {
                    Timber.d("Token Response from Grokstyle onFailure:%s", t.getMessage());

                    // A transport failure while fetching the token reports an empty result with a
                    // NetworkErrorException, as the upload path does.
                    serviceCallback.callbackDone(
                            new ProductSearchResponses(), new NetworkErrorException(t));
                }
            });
        });
    }

    /**
     * Mirrors getTokenAndSearch for uploads: after storing the token it calls
     * uploadProductImageWithToken with the same Context and URI, which then checks the config and
     * the URI.
     */
    private static void getTokenAndUploadProductImage(final ServiceCallback<ImageUploadResponse> serviceCallback, final Context context,
                                                                 final Uri originalImageUri) {
        final SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(
                        context.getApplicationContext());

        ProductSearchNetworkService tokenNetworkService =
                RetrofitHelper.getRetrofit().create(ProductSearchNetworkService.class);
        RequestBody requestBody = getTokenRequestBody(context);

        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            Call<TokenResponse> call = tokenNetworkService.getToken(
                    JavaUtil.safeValue(AppConfigManager.getInstance().getCountryCode(), ""),
                    JavaUtil.safeValue(AppConfigManager.getInstance().getLanguageCode(), ""),
                    requestBody);

            Timber.d("REQUEST %s",  call.request().toString());

            call.enqueue(new Callback<TokenResponse>() {
                @Override
                public void onResponse(@NonNull Call<TokenResponse> call,
                                       @NonNull Response<TokenResponse> response) {
                    // Non-200 codes and a missing body end the upload with an empty
                    // ImageUploadResponse and a NetworkErrorException, the same split as on the
                    // search path.
                    if (response.code() == 200) {
                        TokenResponse tokenResponse = response.body();

                        if (tokenResponse != null) {
                            String accessToken = tokenResponse.getAccessToken();
                            long expiration = tokenResponse.getExpiration();

                            sharedPreferences
                                    .edit()
                                    .putString(GROKSTYLE_ACCESS_TOKEN,
                                            accessToken)
                                    .apply();
                            sharedPreferences
                                    .edit()
                                    .putLong(GROKSTYLE_TOKEN_EXPIRATION,
                                            expiration)
                                    .apply();

                            uploadProductImageWithToken(serviceCallback, accessToken, context, originalImageUri);
                        } else {
                            serviceCallback.callbackDone(
                                    new ImageUploadResponse(),
                                    new NetworkErrorException());
                        }
                    } else {
                        serviceCallback.callbackDone(
                                new ImageUploadResponse(),
                                new NetworkErrorException(String.format(Locale.getDefault(), "error %d", response.code())));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<TokenResponse> call,
                                      @NonNull Throwable t) {
                    serviceCallback.callbackDone(
                            new ImageUploadResponse(),
                            new NetworkErrorException());
                }
            });
        });
    }

    private static RequestBody getTokenRequestBody(Context context) {
        TokenRequest tokenRequest = new TokenRequest(FirebaseAnalyticsController.getInstance()
                        .getAnalyticsCustomerId(), Util.getAppVersionName(context));

        String jsonInString = new GsonBuilder()
                .disableHtmlEscaping()
                .create()
                .toJson(tokenRequest);
        return RequestBody.create(MediaType.parse(MEDIA_TYPE_APPLICATION_JSON),
                jsonInString);
    }

    /**
     * The search step once a token is known. Unlike the upload step it checks no image, since the
     * image is named by the image_key in the Bundle. An invalid config calls back at once with an
     * empty result and no error.
     */
    private static void searchWithToken(final ServiceCallback<ProductSearchResponses> serviceCallback, final String accessToken,
                            final Pair<Context, Bundle> params) {
        final LocalVisionCloudConfig visualSearchConfig =
                AppConfigManager.getInstance().getVisualSearchConfig();

        if (!visualSearchConfig.isValid()) {
            Timber.e(new IllegalStateException(), "Grokstyle Vision Config not set");

            serviceCallback.callbackDone(new ProductSearchResponses(), null);
            return;
        }

        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            VisualSearchRetroFitHelper grokStyleRetroFitHelper = new VisualSearchRetroFitHelper();
            grokStyleRetroFitHelper.setBaseUrl(visualSearchConfig.getVisionCloudConfig().getBackendUrl());
            grokStyleRetroFitHelper.init(TOKEN_BEARER_PREFIX + accessToken);
            ProductSearchNetworkService visualSearchNetworkService = grokStyleRetroFitHelper.getRetroFit()
                    .create(ProductSearchNetworkService.class);

            // The multipart body is built inside the task, from the Bundle and the config captured
            // above.
            Call<ProductSearchResponses> call =
                    visualSearchNetworkService.search(getProductsRequestBody(params, visualSearchConfig));

            Timber.d("REQUEST %s",  call.request().toString());

            call.enqueue(new Callback<ProductSearchResponses>() {
                @Override
                public void onResponse(@NonNull Call<ProductSearchResponses> call,
                                       @NonNull Response<ProductSearchResponses> response) {
                    Timber.d("Response from Grokstyle: %s", response.toString());
                    // Each product is given this response's id, the value that logInteraction
                    // sends as response_id. A 200 with no body passes null to the callback.
                    if (response.code() == 200) {
                        ProductSearchResponses products = response.body();
                        if (products != null) {
                            List<ProductSearchProduct> lsparsedProducts = products.getProductSearchProducts();
                            String responseId = products.getResponseId();

                            for (ProductSearchProduct currentProduct : lsparsedProducts) {
                                currentProduct.setResponseId(responseId);
                            }
                        }
                        serviceCallback.callbackDone(products, null);
                    } else {
                        // Any code other than 200, e.g. 401, yields an empty result and a
                        // NetworkErrorException reading "error 401".
                        serviceCallback.callbackDone(new ProductSearchResponses(),
                                new NetworkErrorException(
                                        String.format(Locale.getDefault(), "error %d", response.code())));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ProductSearchResponses> call,
                                      @NonNull Throwable t) {
                    // A transport failure reports an empty result with a NetworkErrorException.
                    serviceCallback.callbackDone(new ProductSearchResponses(), new NetworkErrorException(t));
                }
            });
        });
    }

    /**
     * Fields sent to get_products. With a Bundle holding only image_key k1 and a result limit of
     * 20, the parts are image_key=k1, max_results=20, corpus set to the preferred locale, and the
     * full box rect_x0=0.0, rect_x1=1.0, rect_y0=0.0, rect_y1=1.0. Missing floats default to 0 and
     * 1, and String.valueOf prints 0f as 0.0. A missing image_key is sent as an empty value.
     */
    private static RequestBody getProductsRequestBody(
        Pair<Context, Bundle> params,
        LocalVisionCloudConfig visualSearchConfig) {
        String maxResults =
                String.valueOf(visualSearchConfig.getVisionCloudConfig().getMaxResults());
        String preferredLocale = visualSearchConfig.getPreferredLocale();
        Bundle bundle = params.second;
        return new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("image_key",
                        bundle.getString("image_key", ""))
                .addFormDataPart(FORM_DATA_MAX_RESULTS, maxResults)
                .addFormDataPart(FORM_DATA_CORPUS, preferredLocale)
                .addFormDataPart("bbox.rect_x0", String.valueOf(bundle.getFloat("bbox.rect_x0", 0f)))
                .addFormDataPart("bbox.rect_x1", String.valueOf(bundle.getFloat("bbox.rect_x1", 1f)))
                .addFormDataPart("bbox.rect_y0", String.valueOf(bundle.getFloat("bbox.rect_y0", 0f)))
                .addFormDataPart("bbox.rect_y1", String.valueOf(bundle.getFloat("bbox.rect_y1", 1f)))
                .build();
    }

    /**
     * Reports an interaction with one search result and takes no callback. Everything, including
     * the config check, runs on the serial executor, and outcomes are only written to the log.
     */
    public static void logInteraction(Context context, String responseId, String itemNo, int productIndex) {
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            LocalVisionCloudConfig vision = AppConfigManager.getInstance().getVisualSearchConfig();

            if (!vision.isValid()) {
                Timber.e(new IllegalStateException(), "Grokstyle Vision Config not set");
                return;
            }

            // Reads the cached token without checking its expiry and never fetches a new one; with
            // no token the interaction is dropped without a log entry.
            String accessToken = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getString(GROKSTYLE_ACCESS_TOKEN, "");
            if (TextUtils.isEmpty(accessToken)) {
                return;
            }

            VisualSearchRetroFitHelper grokStyleRetroFitHelper = new VisualSearchRetroFitHelper();
            grokStyleRetroFitHelper.setBaseUrl(vision.getVisionCloudConfig().getBackendUrl());
            grokStyleRetroFitHelper.init(TOKEN_BEARER_PREFIX + accessToken);
            ProductSearchNetworkService visualSearchNetworkService = grokStyleRetroFitHelper.getRetroFit()
                    .create(ProductSearchNetworkService.class);

            Call<LogInteractionResponse> call = visualSearchNetworkService.logInteraction(getLogInteractionRequestBody(responseId, itemNo, productIndex));

            Timber.d("REQUEST %s",  call.request().toString());

            call.enqueue(new Callback<LogInteractionResponse>() {
                @Override
                public void onResponse(@NonNull Call<LogInteractionResponse> call, @NonNull Response<LogInteractionResponse> response) {
                    // Only a 200 with a body whose isLogged is true logs true; every other outcome
                    // is only logged as a warning or false.
                    if (response.code() == 200) {
                        LogInteractionResponse logInteractionResponse = response.body();

                        Timber.d("isLogged: %b", logInteractionResponse != null && logInteractionResponse.isLogged());
                    } else {
                        Timber.w("onFailure from Grokstyle, code: %s", response.code());
                    }
                }

                @Override
                public void onFailure(@NonNull Call<LogInteractionResponse> call, @NonNull Throwable t) {
                    Timber.w("onFailure from Grokstyle: %s", t.getMessage());
                }
            });
        });
    }

    /**
     * Four form fields: productIndex 3 is sent as "3", and action is always "V".
     */
    private static RequestBody getLogInteractionRequestBody(String responseId, String itemNo, int productIndex) {
        return new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("response_id", responseId)
                .addFormDataPart("product_id", itemNo)
                .addFormDataPart("action", "V")
                .addFormDataPart("product_display_index", String.valueOf(productIndex))
                .build();
    }

    /**
     * One interface serves two clients: getToken is called through RetrofitHelper's shared
     * instance and the other three through a VisualSearchRetroFitHelper whose base URL comes from
     * the vision config. Each relative path therefore resolves against the base URL of the client
     * it is called through.
     */
    @VisibleForTesting
    public interface ProductSearchNetworkService {
        @POST("customer/v1/{cc}/{lc}/grokstyle/token")
        Call<TokenResponse> getToken(
          @Path("cc") String countryCode,
          @Path("lc") String languageCode,
          @Body RequestBody requestBody);

        @POST("upload")
        Call<ImageUploadResponse> uploadImage(@Body RequestBody requestBody);

        @POST("get_products")
        Call<ProductSearchResponses> search(@Body RequestBody requestBody);

        @POST("log_interaction")
        Call<LogInteractionResponse> logInteraction(@Body RequestBody requestBody);
    }
}
