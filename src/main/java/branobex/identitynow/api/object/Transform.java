package branobex.identitynow.api.object;

import com.google.gson.JsonObject;

/**
 * A transform; attributes is its free-form configuration.
 */
public class Transform {

  public String id;
  public String name;
  public String type;
  /**
   * Kept as raw JSON, so any configuration shape passes through unchanged.
   */
  public JsonObject attributes;

}
