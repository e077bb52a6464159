package branobex.identitynow.api.object;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * A source schema; attributes holds entries such as AttributesBuilder.buildSchemaAttributes makes.
 */
public class Schemas {

  /**
   * Null fields are left out of the JSON Gson sends, so a partial schema sends only what is set.
   */
  public String id;
  public String name;
  public String nativeObjectType;
  public String identityAttribute;
  public String displayAttribute;
  public List<JsonObject> attributes;

}
