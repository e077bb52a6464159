/*
 * Lists identity profiles as a raw JSON array or fetches one by id as a JSON object from the v3
 * API.
 */
package branobex.identitynow.api.services;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface IdentityProfileService {
  @GET("v3/identity-profiles")
  Call<JsonArray> list();

  @GET("v3/identity-profiles/{id}")
  Call<JsonObject> get(@Path("id") String id);

}
