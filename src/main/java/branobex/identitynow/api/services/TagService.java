/*
 * Lists, reads, creates and deletes tags through the beta API. Create takes and returns raw JSON,
 * while delete discards any response body.
 */
package branobex.identitynow.api.services;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface TagService {

  @GET("beta/tags")
  Call<JsonArray> list();

  @GET("beta/tags/{id}")
  Call<JsonObject> get(@Path("id") String id);

  @POST("beta/tags")
  Call<JsonObject> create(@Body JsonObject body);

  @DELETE("beta/tags/{id}")
  Call<Void> delete(@Path("id") String id);

}
