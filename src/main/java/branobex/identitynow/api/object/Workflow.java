package branobex.identitynow.api.object;

import com.google.gson.JsonObject;

/**
 * A workflow with its definition and trigger as given by the API.
 */
public class Workflow {

  public String id;
  public String name;
  public String description;
  /**
   * enabled reads false when the reply omits it, as a primitive boolean.
   */
  public boolean enabled;
  public JsonObject definition;
  public JsonObject trigger;

}
