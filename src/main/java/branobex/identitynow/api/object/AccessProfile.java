package branobex.identitynow.api.object;

/**
 * An access profile as the search returns it.
 */
public class AccessProfile {

  /**
   * Gson fills fields by their exact names. Absent keys stay null.
   */
  public String id;
  public String name;
  public String description;

}
