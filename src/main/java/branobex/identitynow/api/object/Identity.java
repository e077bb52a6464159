package branobex.identitynow.api.object;

/**
 * An identity as the search returns it.
 */
public class Identity {

  /**
   * Gson fills fields by their exact names. Absent keys stay null.
   */
  public String id;
  public String name;
  public String displayName;
  public String email;

}
