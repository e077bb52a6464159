package branobex.identitynow.api.object;

import com.google.gson.annotations.SerializedName;

/**
 * The reply of oauth/token; accessToken goes out as the Bearer token of every other call.
 */
public class Session {

  /**
   * SerializedName maps the snake_case keys. Without it these fields would stay null.
   */
  @SerializedName("access_token")
  public String accessToken;

  @SerializedName("token_type")
  public String tokenType;

  @SerializedName("expires_in")
  public int expiresIn;

  public String scope;

}
