/*
 * Holds one account activity as Gson reads it; all seven fields stay unparsed strings.
 */
package branobex.identitynow.api.object;

/**
 * An account activity record.
 */
public class AccountActivity {

  public String id;
  public String name;
  public String type;
  public String created;
  public String completed;
  public String completionStatus;
  public String executionStatus;

}
