package branobex.identitynow.api.object;

/**
 * A source; connector names the connector type it uses.
 */
public class Source {

  /**
   * id is what the schema calls take as the source id.
   */
  public String id;
  public String name;
  public String description;
  public String type;
  public String connector;

}
