package branobex.identitynow.api.object;

/**
 * One event in an identity's history, about the access item it names.
 */
public class AccessEvent {

  /**
   * Gson fills each field by its exact JSON name. Absent keys stay null.
   */
  public String eventType;
  public String identityId;
  public String dt;
  public AccessItem accessItem;

  public static class AccessItem {

    public String id;
    public String accessType;
    public String displayName;
    public String sourceName;

  }

}
