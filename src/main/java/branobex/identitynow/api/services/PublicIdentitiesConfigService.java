/*
 * Reads and replaces the public identities configuration through the beta API, sending and
 * receiving the whole configuration as a single JSON object.
 */
package branobex.identitynow.api.services;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;

public interface PublicIdentitiesConfigService {

  @GET("beta/public-identities-config")
  Call<JsonObject> get();

  @PUT("beta/public-identities-config")
  Call<JsonObject> update(@Body JsonObject body);

}
