/*
 * Runs paged searches over entitlements, identities, access profiles and roles. Each endpoint
 * takes the same QueryObject body plus count, offset and limit query parameters, and its results
 * are parsed into a typed list.
 */
package branobex.identitynow.api.services;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

import branobex.identitynow.api.object.AccessProfile;
import branobex.identitynow.api.object.Entitlement;
import branobex.identitynow.api.object.Identity;
import branobex.identitynow.api.object.QueryObject;
import branobex.identitynow.api.object.Role;

public interface SearchService {

  /**
   * The leading slash makes each path resolve from the host root, ignoring any path segment in the
   * Retrofit base URL. count, offset and limit are primitives, so every request carries all three.
   */
  @POST("/beta/search/entitlements")
  Call<List<Entitlement>> getEntitlements(
          @Query("count") boolean count,
          @Query("offset") int offset,
          @Query("limit") int limit,
          @Body QueryObject searchObject);

  @POST("/beta/search/identities")
  Call<List<Identity>> getIdentities(
          @Query("count") boolean count,
          @Query("offset") int offset,
          @Query("limit") int limit,
          @Body QueryObject searchObject);

  @POST("/beta/search/accessprofiles")
  Call<List<AccessProfile>> getAccessProfiles(
          @Query("count") boolean count,
          @Query("offset") int offset,
          @Query("limit") int limit,
          @Body QueryObject searchObject);

  @POST("/beta/search/roles")
  Call<List<Role>> getRoles(
          @Query("count") boolean count,
          @Query("offset") int offset,
          @Query("limit") int limit,
          @Body QueryObject searchObject);

}
