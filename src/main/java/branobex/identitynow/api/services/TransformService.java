/*
 * Lists, reads, creates, updates and deletes transforms through the v3 API. It sends raw JSON
 * bodies and returns Transform objects for calls on a single transform.
 */
package branobex.identitynow.api.services;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

import branobex.identitynow.api.object.Transform;

public interface TransformService {

  @GET("v3/transforms")
  Call<JsonArray> getTransforms();

  @GET("v3/transforms/{id}")
  Call<Transform> getTransform(@Path("id") String id);

  /**
   * Delete yields a raw ResponseBody, which the caller has to close after reading so the
   * connection is freed.
   */
  @DELETE("v3/transforms/{id}")
  Call<ResponseBody> deleteTransform(@Path("id") String id);

  @POST("v3/transforms")
  Call<Transform> createTransform(@Body JsonObject body);

  /**
   * The body argument comes first and the id second.
   */
  @PUT("v3/transforms/{id}")
  Call<Transform> updateTransform(@Body JsonObject body, @Path("id") String transformId);

}
