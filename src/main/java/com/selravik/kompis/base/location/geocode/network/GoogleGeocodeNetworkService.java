package com.selravik.kompis.base.location.geocode.network;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selravik.kompis.base.AppConfigManager;
import com.selravik.kompis.base.network.RetrofitHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Geocoding (the geocode JSON API: results with their address components and bounds) for what
 * the device's own geocoder does not give: the country of a location and the city of a postal
 * code. The requests go to the services root (BASE_URL), which the runs point at a setting.
 */
public final class GoogleGeocodeNetworkService {

    private static final GoogleGeocodeNetworkService INSTANCE = new GoogleGeocodeNetworkService();

    private GoogleGeocodeNetworkService() {
    }

    public static GoogleGeocodeNetworkService getInstance() {
        return INSTANCE;
    }

    private static GeocodeApi api() {
        return RetrofitHelper.getRetrofit().create(GeocodeApi.class);
    }

    /**
     * The country codes (ISO, upper case) of the places at the location; blocks, so call it off
     * the main thread.
     */
    public List<String> getCountryFromLocation(Location location) throws IOException {
        String latLng = String.format(Locale.US, "%f,%f", location.getLatitude(), location.getLongitude());
        Response<JsonObject> response = api().reverseGeocode(latLng, "country").execute();
        if (!response.isSuccessful() || response.body() == null) {
            throw new IOException("Geocoding failed, code: " + response.code());
        }
        List<String> countries = new ArrayList<>();
        for (JsonElement result : results(response.body())) {
            String country = component(result.getAsJsonObject(), "country");
            if (country != null && !countries.contains(country)) {
                countries.add(country.toUpperCase(Locale.ROOT));
            }
        }
        return countries;
    }

    /**
     * The city of a postal code in the chosen country, with the area it covers; delivered on the
     * main thread, an error when none is found.
     */
    public Single<CityData> getCityFromPostalCode(String postalCode, String key) {
        String components = "postal_code:" + postalCode + "|country:" + AppConfigManager.getInstance().getRetailCodeWithDefault();
        return Single.fromCallable(() -> {
            Response<JsonObject> response = api().geocode(components, key).execute();
            if (response.isSuccessful() && response.body() != null) {
                for (JsonElement result : results(response.body())) {
                    JsonObject place = result.getAsJsonObject();
                    String city = component(place, "locality");
                    if (city != null) {
                        return new CityData(city, bounds(place));
                    }
                }
            }
            throw new IOException("No city for " + postalCode + ", code: " + response.code());
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private static Iterable<JsonElement> results(JsonObject body) {
        return body.has("results") ? body.getAsJsonArray("results") : new com.google.gson.JsonArray();
    }

    /** The long name of the first address component of the type (short name for a country). */
    private static String component(JsonObject place, String type) {
        if (!place.has("address_components")) {
            return null;
        }
        for (JsonElement element : place.getAsJsonArray("address_components")) {
            JsonObject component = element.getAsJsonObject();
            for (JsonElement t : component.getAsJsonArray("types")) {
                if (type.equals(t.getAsString())) {
                    return component.get("country".equals(type) ? "short_name" : "long_name").getAsString();
                }
            }
        }
        return null;
    }

    private static LatLngBounds bounds(JsonObject place) {
        JsonObject geometry = place.getAsJsonObject("geometry");
        if (geometry == null || !geometry.has("bounds")) {
            return null;
        }
        JsonObject bounds = geometry.getAsJsonObject("bounds");
        return new LatLngBounds(latLng(bounds.getAsJsonObject("southwest")), latLng(bounds.getAsJsonObject("northeast")));
    }

    private static LatLng latLng(JsonObject point) {
        return new LatLng(point.get("lat").getAsDouble(), point.get("lng").getAsDouble());
    }

    /**
     * A city and the area of its postal code (null when not given).
     */
    public static final class CityData {
        public final String cityName;
        public final LatLngBounds bounds;

        CityData(String cityName, LatLngBounds bounds) {
            this.cityName = cityName;
            this.bounds = bounds;
        }

        @Override
        public String toString() {
            return cityName;
        }
    }

    interface GeocodeApi {
        @GET("maps/api/geocode/json")
        Call<JsonObject> reverseGeocode(@Query("latlng") String latLng, @Query("result_type") String resultType);

        @GET("maps/api/geocode/json")
        Call<JsonObject> geocode(@Query("components") String components, @Query("key") String key);
    }
}
