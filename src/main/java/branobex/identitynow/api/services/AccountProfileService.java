package branobex.identitynow.api.services;

import com.google.gson.JsonArray;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import branobex.identitynow.api.object.AccountProfile;

/**
 * Uses the older cc/api paths rather than the versioned v3 or beta ones.
 */
public interface AccountProfileService {

  @GET("cc/api/accountProfile/list/{id}")
  Call<JsonArray> listAccountProfiles(@Path("id") String id);

  /**
   * A null usage drops the usage query parameter from the request.
   */
  @GET("cc/api/accountProfile/get/{id}")
  Call<AccountProfile> getAccountProfile(@Path("id") String id, @Query("usage") String usage);

}
