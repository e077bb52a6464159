/*
 * Lists, reads, creates, updates, deletes and externally executes workflows through the beta API.
 * It sends raw JSON bodies and returns Workflow objects for single workflows.
 */
package branobex.identitynow.api.services;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

import branobex.identitynow.api.object.Workflow;

public interface WorkflowService {

  @GET("beta/workflows")
  Call<JsonArray> getWorkflows();

  @GET("beta/workflows/{id}")
  Call<Workflow> getWorkflow(@Path("id") String workflowId);

  /**
   * Delete returns a raw ResponseBody that the caller has to close.
   */
  @DELETE("beta/workflows/{id}")
  Call<ResponseBody> deleteWorkflow(@Path("id") String workflowId);

  @POST("beta/workflows")
  Call<Workflow> createWorkflow(@Body JsonObject body);

  @PUT("beta/workflows/{id}")
  Call<Workflow> updateWorkflow(@Body JsonObject body, @Path("id") String workflowId);

  /**
   * Execution posts the map as the JSON request body with explicit JSON Content-Type and Accept
   * headers. It returns the raw ResponseBody, which the caller has to read and close.
   */
  @Headers({
      "Content-Type: application/json",
      "Accept: application/json"
  })
  @POST("beta/workflows/execute/external/{id}")
  Call<ResponseBody>
  executeWorkflow(@Body Map<String, Object> body, @Path("id") String workflowId);

}
