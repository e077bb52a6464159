package branobex.identitynow.api.object;

/**
 * An entitlement as the search returns it.
 */
public class Entitlement {

  public String id;
  public String name;
  public String attribute;
  /**
   * Gson fills fields by their exact names. Absent keys stay null.
   */
  public String value;
  public String description;

}
