/*
 * Lists, creates and deletes connectors through the cc API, returning each response as a raw JSON
 * object.
 */
package branobex.identitynow.api.services;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ConnectorService {

  @GET("cc/api/connector/list")
  Call<JsonObject> list();

  /**
   * Each argument is sent as a URL-encoded form field, and all of them, directConnect included,
   * are strings; Retrofit leaves out any field whose value is null.
   */
  @POST("cc/api/connector/create")
  @FormUrlEncoded
  Call<JsonObject> create(
          @Field("name") String name,
          @Field("description") String description,
          @Field("className") String className,
          @Field("directConnect") String directConnect,
          @Field("status") String status);

  @POST("cc/api/connector/delete/{id}")
  Call<JsonObject> delete(@Path("id") String id);

}
