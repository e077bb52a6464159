/*
 * Fetches account activity records, either all those matching a requested-for identity query or
 * one by id, and converts the JSON into AccountActivity objects.
 */
package branobex.identitynow.api.services;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import branobex.identitynow.api.object.AccountActivity;

public interface AccountActivitiesService {

  @GET("v3/account-activities")
  Call<List<AccountActivity>> getAccountActivities(@Query("requested-for") String identity);

  @GET("v3/account-activities/{id}")
  Call<AccountActivity> getAccountActivity(@Path("id") String id);

}
