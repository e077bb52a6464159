package branobex.identitynow.api.object;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * The tags on one object; objectRef holds its type, id and name.
 */
public class TaggedObject {

  /**
   * objectRef stays raw JSON and is read with get("id").getAsString().
   */
  public JsonObject objectRef;
  public List<String> tags;

}
