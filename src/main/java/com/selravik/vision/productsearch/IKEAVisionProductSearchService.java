/*
 * Sends an image to a catalog visual search endpoint and returns the matching products through a
 * ServiceCallback. searchMatchingProduct takes country and language from AppConfigManager and
 * passes them with the Context to getVisionMatchingProduct. That method, on AsyncTask's serial
 * executor, turns the image URI into a multipart body with getImageUploadRequestBody and enqueues
 * a POST to catalog/v1/{cc}/{lc}/vsearch through the shared RetrofitHelper client. Each branch of
 * a search ends in one callbackDone call, with an error only for HTTP and transport failures. The
 * class holds no state and cannot be instantiated.
 */
package com.selravik.vision.productsearch;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Pair;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.selravik.kompis.base.AppConfigManager;
import com.selravik.kompis.base.network.RetrofitHelper;
import com.selravik.kompis.base.util.JavaUtil;
import com.selravik.kompis.base.util.ServiceCallback;
import com.selravik.kompis.base.util.StringUtil;
import com.selravik.kompis.util.ImageUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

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

public class IKEAVisionProductSearchService {

  private static final String MEDIA_TYPE_APPLICATION_JSON = "application/json";
  private static final String TOKEN_BEARER_PREFIX = "Bearer ";
  private static final String FORM_DATA_IMAGE_FILE = "image_file";
  private static final String MIME_TYPE_IMAGE_JPEG = "image/jpeg";
  private static final String FORM_DATA_CORPUS = "corpus";
  private static final String GROKSTYLE_TOKEN_EXPIRATION = "grokstyle_token_expiration";
  private static final String GROKSTYLE_ACCESS_TOKEN = "grokstyle_access_token";
  private static final String FORM_DATA_MAX_RESULTS = "max_results";


  private IKEAVisionProductSearchService() {
    //hide
  }

  /**
   * Only params.first, the Context, is read; the Bundle is not used here. Country and language go
   * through JavaUtil.safeValue with an empty default before they become path segments.
   */
  public static void searchMatchingProduct(ServiceCallback<ProductSearchResponses> serviceCallback, Pair<Context, Bundle> params, Uri imageUri) {
    getVisionMatchingProduct(serviceCallback, JavaUtil.safeValue(AppConfigManager.getInstance().getCountryCode(), ""), JavaUtil.safeValue(AppConfigManager.getInstance().getLanguageCode(), ""), params.first, imageUri);
  }


  private static void getVisionMatchingProduct(ServiceCallback<ProductSearchResponses> serviceCallback, String countryCode,
                                       String languageCode, final Context context, Uri imageUri) {
    // The serial executor runs one submitted task at a time, so the bitmap decoding, file writing
    // and request building of successive searches do not overlap. The task ends right after
    // enqueue, so responses are not ordered by it.
    AsyncTask.SERIAL_EXECUTOR.execute(() -> {
      ProductSearchNetworkService visualSearchNetworkService = RetrofitHelper.getRetrofit().create(ProductSearchNetworkService.class);

      RequestBody imageUploadRequestBody = getImageUploadRequestBody(context, imageUri);
      // A body that cannot be built is reported as an empty result with no error, so the caller
      // sees no matches rather than a failure.
      if (imageUploadRequestBody == null) {
        Timber.d("Failed to create request body for image upload");
        serviceCallback.callbackDone(new ProductSearchResponses(), null);
        return;
      }

      Call<ProductSearchResponses> call =
        visualSearchNetworkService.search(countryCode, languageCode, imageUploadRequestBody);

      Timber.d("REQUEST %s",  call.request().toString());

      call.enqueue(new Callback<ProductSearchResponses>() {
        @Override
        public void onResponse(@NonNull Call<ProductSearchResponses> call,
                               @NonNull Response<ProductSearchResponses> response) {
          Timber.d("Response from Grokstyle: %s", response.toString());
          // Only 200 counts as success, and a 200 with no body passes null products to the
          // callback. Any other code, say 404, gives an empty result and a NetworkErrorException
          // with the message "error 404".
          if (response.code() == 200) {
            ProductSearchResponses products = response.body();
            if (products != null) {
              List<ProductSearchProduct> lsparsedProducts = products.getProductSearchProducts();
              String responseId = products.getResponseId();

              // Copies the response-level id onto every product, so each product still carries the
              // id of the response it came from once it is handled on its own.
              for (ProductSearchProduct currentProduct : lsparsedProducts) {
                currentProduct.setResponseId(responseId);
              }
            }
            serviceCallback.callbackDone(products, null);
          } else {
            serviceCallback.callbackDone(new ProductSearchResponses(),
              new NetworkErrorException(String.format(Locale.getDefault(), "error %d", response.code())));
          }
        }

        @Override
        public void onFailure(@NonNull Call<ProductSearchResponses> call,
                              @NonNull Throwable t) {
          // Transport failures wrap the throwable in a plain Exception, not in a
          // NetworkErrorException as HTTP errors are.
          serviceCallback.callbackDone(new ProductSearchResponses(), new Exception(t));
        }
      });
    });
  }

  /**
   * Returns null when the URI has no path or the image cannot be copied. A path containing
   * vision_tmp.jpg is uploaded as it is. Any other URI is decoded and saved to a new file of its
   * own in the cache folder, so a later search can't overwrite it before its upload.
   */
  private static RequestBody getImageUploadRequestBody(Context context, Uri uri)  {
    final String fileName = "vision_tmp.jpg";
    String imagePath = uri.getPath();

    if (StringUtil.isEmpty(imagePath)) {
      return null;
    }

    File imageCacheFile;
    // A substring test: both /cache/vision_tmp.jpg and /cache/old_vision_tmp.jpg match and are
    // read in place without decoding.
    if (imagePath.contains(fileName)) { // already points at the cache file
      imageCacheFile = new File(imagePath);
    } else { // copy the image into a cache file of its own first
      try {
        // createTempFile puts a random part between prefix and suffix, e.g.
        // vision_search123456.jpg, so successive searches get distinct files. An IOException from
        // it or from the MediaStore decoding makes the method return null.
        imageCacheFile = File.createTempFile("vision_search", ".jpg", context.getCacheDir());
        ImageUtil.saveBitMap(context, MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri), imageCacheFile.getName());
      } catch (IOException e) {
        Timber.e("Failed to create cache file from  uri: %s", imagePath);
        imageCacheFile = null;
      }
    }

    if (imageCacheFile == null) return null;

    Timber.d("Image upload size: %s", imageCacheFile.length());

    // The extension comes from the file name, so jpg maps to image/jpeg; if the map has no type
    // for the extension, image/jpeg is used anyway.
    String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(imageCacheFile).toString());
    String mimeType = JavaUtil.safeValue(MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.US)), MIME_TYPE_IMAGE_JPEG);

    return new MultipartBody.Builder().setType(MultipartBody.FORM)
      .addFormDataPart(FORM_DATA_IMAGE_FILE, imageCacheFile.getName(),
        RequestBody.create(MediaType.parse(mimeType), imageCacheFile)
      ).build();
  }

  @VisibleForTesting
  public interface ProductSearchNetworkService {
    /**
     * cc and lc fill the path segments, so country se and language sv give
     * catalog/v1/se/sv/vsearch relative to RetrofitHelper's base URL.
     */
    @POST("catalog/v1/{cc}/{lc}/vsearch")
    Call<ProductSearchResponses> search(@Path("cc") String countryCode,
                                        @Path("lc") String languageCode, @Body RequestBody body);
  }
}
