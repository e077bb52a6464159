package branobex.identitynow.api.object;

import java.util.List;

/**
 * The body of a search: the indices to search and the query text, sent as
 * {"indices": [...], "query": {"query": "..."}}.
 */
public class QueryObject {

  public List<String> indices;
  public Query query;

  /**
   * The text is wrapped in a nested Query, so Gson writes it as query.query.
   */
  public QueryObject(List<String> indices, String query) {
    this.indices = indices;
    this.query = new Query();
    this.query.query = query;
  }

  public static class Query {

    public String query;

  }

}
