/*
 * Reads the access request configuration from the v3 path and replaces it through the beta path,
 * both as raw JSON objects.
 */
package branobex.identitynow.api.services;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;

public interface AccessRequestConfigService {

  @GET("v3/access-request-config")
  Call<JsonObject> get();

  @PUT("beta/access-request-config")
  Call<JsonObject> update(@Body JsonObject body);

}
