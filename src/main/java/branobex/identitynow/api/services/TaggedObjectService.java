/*
 * Manages tag assignments on objects through the beta tagged-objects API, addressing a single
 * object by its type and id in the path. Adds, updates and removals, single or bulk, take raw JSON
 * bodies, while reads return TaggedObject values.
 */
package branobex.identitynow.api.services;

import com.google.gson.JsonObject;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

import branobex.identitynow.api.object.TaggedObject;

public interface TaggedObjectService {
  @GET("beta/tagged-objects")
  Call<List<TaggedObject>> list();

  @GET("beta/tagged-objects/{type}/{id}")
  Call<TaggedObject> get(@Path("type") String type, @Path("id") String id);

  @GET("beta/tagged-objects/{type}")
  Call<List<TaggedObject>> listByType(@Path("type") String type);

  @POST("beta/tagged-objects")
  Call<TaggedObject> create(@Body JsonObject body);

  /**
   * Bulk add and bulk remove are both POSTs with a JSON body, and only bulk add returns the
   * resulting objects.
   */
  @POST("beta/tagged-objects/bulk-add")
  Call<List<TaggedObject>> createBulk(@Body JsonObject body);

  @PUT("beta/tagged-objects/{type}/{id}")
  Call<TaggedObject> update(@Path("type") String type, @Path("id") String id, @Body JsonObject body);

  @DELETE("beta/tagged-objects/{type}/{id}")
  Call<Void> delete(@Path("type") String type, @Path("id") String id);

  @POST("beta/tagged-objects/bulk-remove")
  Call<Void> bulkRemove(@Body JsonObject body);

  @POST("beta/tagged-objects/sync-all")
  Call<Void> sync();
}
