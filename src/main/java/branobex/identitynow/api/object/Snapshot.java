package branobex.identitynow.api.object;

import com.google.gson.JsonObject;

import java.util.Map;

/**
 * An identity's snapshot at a date, with its access item counts by type.
 */
public class Snapshot {

  public String id;
  public String displayName;
  public String snapshot;
  public String deletedDate;
  /**
   * Counts by access item type: {"role":2} gives get("role") == 2.
   */
  public Map<String, Integer> accessItemCount;
  public JsonObject attributes;

}
