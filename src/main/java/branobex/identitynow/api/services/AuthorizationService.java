/*
 * Requests an OAuth token session by POSTing the grant type, client id and client secret as URL
 * query parameters rather than as a form body.
 */
package branobex.identitynow.api.services;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

import branobex.identitynow.api.object.Session;

public interface AuthorizationService {

  @POST("oauth/token")
  Call<Session> getSession(
          @Query("grant_type") String grantType,
          @Query("client_id") String clientId,
          @Query("client_secret") String clientSecret
  );

}
