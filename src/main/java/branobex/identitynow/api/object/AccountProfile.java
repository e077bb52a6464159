package branobex.identitynow.api.object;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * An account profile of a source: its usage (Create, Update) and its fields.
 */
public class AccountProfile {

  public String name;
  public String description;
  /**
   * usage is the key getAccountProfile selects by, such as Create.
   */
  public String usage;
  public List<JsonObject> fields;

}
