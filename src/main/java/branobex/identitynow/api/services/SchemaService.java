/*
 * Lists, reads, creates, replaces and deletes the schemas of one source through the v3 API. Every
 * call puts the source id in the path, and Schemas objects serve as both request bodies and
 * results.
 */
package branobex.identitynow.api.services;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

import branobex.identitynow.api.object.Schemas;

public interface SchemaService {

  @GET("v3/sources/{id}/schemas")
  Call<List<Schemas>> getSchemas(@Path("id") String sourceId);

  @GET("v3/sources/{sourceId}/schemas/{schemaId}")
  Call<Schemas> getSchema(@Path("sourceId") String sourceId, @Path("schemaId") String schemaId);

  @POST("v3/sources/{id}/schemas")
  Call<Schemas> createSchema(@Path("id") String sourceId, @Body Schemas schemaBody);

  /**
   * The whole Schemas object is sent with PUT, addressed by both the source id and the schema id.
   */
  @PUT("v3/sources/{sourceId}/schemas/{schemaId}")
  Call<Schemas> updateSchema(@Path("sourceId") String sourceId, @Path("schemaId") String schemaId, @Body Schemas schemaBody);

  /**
   * The delete call also declares a Schemas result, so any response body is parsed into that type.
   */
  @DELETE("v3/sources/{id}/schemas/{schemaId}")
  Call<Schemas> deleteSchema(@Path("id") String sourceId, @Path("schemaId") String schemaId);

}
