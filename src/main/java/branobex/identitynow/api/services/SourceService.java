/*
 * Reads, lists, deletes, partially updates and resets sources. Most calls use the v3 API, while
 * reset goes through the cc API and returns no body.
 */
package branobex.identitynow.api.services;

import com.google.gson.JsonArray;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import branobex.identitynow.api.object.Source;

public interface SourceService {

  @GET("v3/sources/{id}")
  Call<Source> getSource(@Path("id") String sourceId);

  /**
   * count, offset and limit are primitives, so every list request carries all three.
   */
  @GET("v3/sources")
  Call<List<Source>> listSources(@Query("count") boolean count,
                                 @Query("offset") int offset,
                                 @Query("limit") int limit);

  @DELETE("v3/sources/{id}")
  Call<Void> deleteSource(@Path("id") String sourceId);

  /**
   * The header sends the body with the JSON Patch media type, so updateBody is an array of patch
   * operations and not a whole source.
   */
  @Headers({"Content-Type: application/json-patch+json"})
  @PATCH("v3/sources/{id}")
  Call<Source> updateSourcePartial(@Path("id") String sourceId, @Body JsonArray updateBody);

  @POST("cc/api/source/reset/{id}")
  Call<Void> resetSource(@Path("id") String sourceId);

}
