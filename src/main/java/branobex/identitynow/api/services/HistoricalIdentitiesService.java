/*
 * Queries the beta historical-identities API for one identity, whose id fills the {id} path
 * segment of every call. It covers the latest and dated snapshots, their access items, event
 * history and counts, the identity's start date, and comparisons between two snapshots. Results
 * arrive either as typed Snapshot and AccessEvent objects or as raw Gson JSON. Each method only
 * builds a Call, and nothing is sent until it is executed or enqueued.
 */
package branobex.identitynow.api.services;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import branobex.identitynow.api.object.AccessEvent;
import branobex.identitynow.api.object.Snapshot;

public interface HistoricalIdentitiesService {
  @GET("beta/historical-identities/{id}")
  Call<Snapshot> getLatestSnapshot(@Path("id") String identityId);

  /**
   * A null type leaves the type filter out of the query.
   */
  @GET("beta/historical-identities/{id}/access-items")
  Call<JsonArray> getCurrentAccessItems(@Path("id") String identityId,
                                        @Query("type") String type);

  @GET("beta/historical-identities/{id}/snapshot-summary")
  Call<JsonArray> getEventCountSummary(@Path("id") String identityId,
                                       @Query("before") String before,
                                       @Query("interval") String interval,
                                       @Query("timezone") String timezone);

  /**
   * Each filter goes out as a single string value, and any null one is dropped from the request.
   */
  @GET("beta/historical-identities/{id}/events")
  Call<List<AccessEvent>> getAllEvents(@Path("id") String identityId,
                                       @Query("from") String from,
                                       @Query("eventTypes") String eventTypes,
                                       @Query("accessItemTypes") String itemTypes);

  /**
   * The start date comes back as the response body itself, read as a String.
   */
  @GET("beta/historical-identities/{id}/start-date")
  Call<String> getStartDate(@Path("id") String identityId);

  @GET("beta/historical-identities/{id}/snapshots")
  Call<List<Snapshot>> getAllSnapshots(@Path("id") String identityId,
                                       @Query("start") String start,
                                       @Query("interval") String interval);


  @GET("beta/historical-identities/{id}/snapshots/{date}")
  Call<Snapshot> getSnapshot(@Path("id") String identityId,
                                       @Path("date") String date);

  /**
   * This overload of getSnapshot takes an extra type argument, targets the access-items path and
   * yields AccessItem entries instead of a Snapshot.
   */
  @GET("beta/historical-identities/{id}/snapshots/{date}/access-items")
  Call<List<AccessEvent.AccessItem>> getSnapshot(@Path("id") String identityId,
                                        @Path("date") String date,
                                        @Query("type") String type);

  /**
   * Each entry of accessItemTypes becomes its own repeated accessItemTypes query parameter.
   */
  @GET("beta/historical-identities/{id}/compare")
  Call<JsonObject> getCountDifference(@Path("id") String identityId,
                                  @Query("snapshot1") String snapshot1,
                                  @Query("snapshot2") String snapshot2,
                                  @Query("accessItemTypes") List<String> accessItemTypes);

  /**
   * accessAssociated is a boxed Boolean, so passing null omits the access-associated parameter.
   */
  @GET("beta/historical-identities/{id}/compare/{accessType}")
  Call<JsonArray> getListDifference(@Path("id") String identityId,
                                    @Path("accessType") String accessType,
                                    @Query("snapshot1") String snapshot1,
                                    @Query("snapshot2") String snapshot2,
                                    @Query("access-associated") Boolean accessAssociated);

}
