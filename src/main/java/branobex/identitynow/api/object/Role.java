package branobex.identitynow.api.object;

/**
 * A role as the search returns it.
 */
public class Role {

  /**
   * Gson fills fields by their exact names. Absent keys stay null.
   */
  public String id;
  public String name;
  public String description;

}
