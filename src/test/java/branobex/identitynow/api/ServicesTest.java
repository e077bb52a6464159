/*
 * Tests each service interface against a MockWebServer that records requests, with the services
 * built as callers build them, through Retrofit and the Gson converter. A test obtains a service
 * through api, then passes each call to check. check queues the canned reply, runs the call
 * synchronously and takes the recorded request. It compares method, path with query, and body as
 * one string, then returns the parsed result for further asserts. check also keeps the request in
 * last, so a test can read its headers right after. The final tests cover the schema attribute
 * builder and how null query values are sent.
 */
package branobex.identitynow.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import branobex.identitynow.api.object.*;
import branobex.identitynow.api.services.*;
import branobex.identitynow.utils.AttributesBuilder;

/**
 * Each call through Retrofit with the Gson converter, as a caller builds it, against a recording
 * server: the request it sends and what it makes of the reply. In JSON text here ' stands for ".
 */
public class ServicesTest {

  /**
   * As a JUnit rule the server is started before each test and shut down after it, so queued
   * replies and recorded requests never carry over between tests.
   */
  @Rule
  public MockWebServer server = new MockWebServer();

  /**
   * Set by every check; connectorsSendFormFields and sources read Content-Type from it after their
   * call.
   */
  private RecordedRequest last;

  /**
   * Retrofit requires the base to end in / and resolves each endpoint against it: a relative path
   * is appended, a path starting with / replaces the base path, which
   * searchResolvesFromTheHostRoot checks by passing a base other than /.
   */
  private <T> T api(Class<T> service, String basePath) {
    return new Retrofit.Builder().baseUrl(server.url(basePath))
        .addConverterFactory(GsonConverterFactory.create()).build().create(service);
  }

  private <T> T api(Class<T> service) {
    return api(service, "/");
  }

  /**
   * Every ' becomes ", so the text can hold no literal apostrophe; the parsed value must be an
   * object, as getAsJsonObject throws otherwise.
   */
  private static JsonObject json(String text) {
    return JsonParser.parseString(text.replace('\'', '"')).getAsJsonObject();
  }

  /** Answers the call with the reply (none is a 204), checks "METHOD path" and body sent, returns the result. */
  private <T> T check(String request, String body, Call<T> call, String reply) throws Exception {
    // Retrofit skips the converter for a 204 and returns a null body, which suits the DELETE,
    // reset and sync calls; any other reply goes out with the default status 200.
    server.enqueue(reply.isEmpty() ? new MockResponse().setResponseCode(204)
        : new MockResponse().setBody(reply.replace('\'', '"')));
    // The reply has to be queued before execute, which blocks until the answer arrives.
    T result = call.execute().body();
    // Returns at once, since execute has already sent the request; the body is read as UTF-8 and
    // is empty for a GET.
    last = server.takeRequest();
    // One joined string checks everything at once but textually: query order and JSON member order
    // must match exactly. For a GET with body "" the expected text ends in a space, e.g. "GET
    // /v3/certifications ".
    assertEquals(request + " " + body.replace('\'', '"'),
        last.getMethod() + " " + last.getPath() + " " + last.getBody().readUtf8());
    return result;
  }

  @Test
  public void signIn() throws Exception {
    // Sign-in sends the grant type and both credentials as query parameters on a POST with an
    // empty body.
    Session s = check("POST /oauth/token?grant_type=client_credentials&client_id=c&client_secret=s", "",
        api(AuthorizationService.class).getSession("client_credentials", "c", "s"),
        "{'access_token':'t1','token_type':'bearer','expires_in':749,'scope':'all'}");
    // The SerializedName mappings turn access_token, token_type and expires_in into the camel-case
    // fields; expires_in parses to the int 749.
    assertEquals("t1 bearer 749 all", s.accessToken + " " + s.tokenType + " " + s.expiresIn + " " + s.scope);
  }

  @Test
  public void accessRequestConfig() throws Exception {
    AccessRequestConfigService svc = api(AccessRequestConfigService.class);
    // The same service reads from v3 and writes to beta; the reply comes back as a JsonObject
    // equal to the served one.
    assertEquals(json("{'a':1}"), check("GET /v3/access-request-config", "", svc.get(), "{'a':1}"));
    check("PUT /beta/access-request-config", "{'a':2}", svc.update(json("{'a':2}")), "{}");
  }

  @Test
  public void publicIdentitiesConfig() throws Exception {
    PublicIdentitiesConfigService svc = api(PublicIdentitiesConfigService.class);
    check("GET /beta/public-identities-config", "", svc.get(), "{}");
    check("PUT /beta/public-identities-config", "{'a':2}", svc.update(json("{'a':2}")), "{}");
  }

  @Test
  public void accountActivities() throws Exception {
    AccountActivitiesService svc = api(AccountActivitiesService.class);
    // The id goes out as requested-for, and the reply array becomes a list of AccountActivity.
    assertEquals("SUCCESS", check("GET /v3/account-activities?requested-for=i1", "", svc.getAccountActivities("i1"),
        "[{'completionStatus':'SUCCESS'}]").get(0).completionStatus);
    check("GET /v3/account-activities/a2", "", svc.getAccountActivity("a2"), "{}");
  }

  @Test
  public void accountProfiles() throws Exception {
    AccountProfileService svc = api(AccountProfileService.class);
    check("GET /cc/api/accountProfile/list/s1", "", svc.listAccountProfiles("s1"), "[]");
    assertEquals("mail", check("GET /cc/api/accountProfile/get/s1?usage=Create", "", svc.getAccountProfile("s1", "Create"),
        "{'fields':[{'name':'mail'}]}").fields.get(0).get("name").getAsString());
  }

  @Test
  public void certifications() throws Exception {
    CertificationService svc = api(CertificationService.class);
    assertEquals(2, check("GET /v3/certifications", "", svc.getCertifications(), "[{},{}]").size());
    check("GET /v3/certifications/c1", "", svc.getCertification("c1"), "{}");
  }

  @Test
  public void connectorsSendFormFields() throws Exception {
    ConnectorService svc = api(ConnectorService.class);
    check("GET /cc/api/connector/list", "", svc.list(), "{}");
    // The two null arguments leave their fields out of the form body, and "true" goes as plain
    // text.
    check("POST /cc/api/connector/create", "name=n&className=a.B&directConnect=true",
        svc.create("n", null, "a.B", "true", null), "{}");
    assertEquals("application/x-www-form-urlencoded", last.getHeader("Content-Type"));
    check("POST /cc/api/connector/delete/n", "", svc.delete("n"), "{}");
  }

  @Test
  public void identityProfiles() throws Exception {
    IdentityProfileService svc = api(IdentityProfileService.class);
    check("GET /v3/identity-profiles", "", svc.list(), "[]");
    check("GET /v3/identity-profiles/p1", "", svc.get("p1"), "{}");
  }

  @Test
  public void identityHistory() throws Exception {
    HistoricalIdentitiesService svc = api(HistoricalIdentitiesService.class);
    String get = "GET /beta/historical-identities/i1";
    // accessItemCount is a Map<String, Integer>, so the cast unboxes the Integer 2 for the int
    // comparison.
    assertEquals(2, (int) check(get, "", svc.getLatestSnapshot("i1"), "{'accessItemCount':{'role':2}}").accessItemCount.get("role"));
    check(get + "/access-items?type=role", "", svc.getCurrentAccessItems("i1", "role"), "[]");
    check(get + "/snapshot-summary?before=b&interval=day&timezone=UTC", "", svc.getEventCountSummary("i1", "b", "day", "UTC"), "[]");
    assertEquals("role", check(get + "/events?from=f&eventTypes=e&accessItemTypes=role", "", svc.getAllEvents("i1", "f", "e", "role"),
        "[{'accessItem':{'accessType':'role'}}]").get(0).accessItem.accessType);
    // The reply is a bare JSON string, read straight into a String.
    assertEquals("2024-01-01", check(get + "/start-date", "", svc.getStartDate("i1"), "'2024-01-01'"));
    check(get + "/snapshots?start=s&interval=month", "", svc.getAllSnapshots("i1", "s", "month"), "[]");
    assertEquals("d", check(get + "/snapshots/d", "", svc.getSnapshot("i1", "d"), "{'snapshot':'d'}").snapshot);
    assertEquals("Admin", check(get + "/snapshots/d/access-items?type=role", "", svc.getSnapshot("i1", "d", "role"),
        "[{'displayName':'Admin'}]").get(0).displayName);
    // A list argument repeats its query name once per element, in list order.
    check(get + "/compare?snapshot1=a&snapshot2=b&accessItemTypes=role&accessItemTypes=entitlement", "",
        svc.getCountDifference("i1", "a", "b", List.of("role", "entitlement")), "{}");
    // The boolean argument is written as access-associated=true.
    check(get + "/compare/role?snapshot1=a&snapshot2=b&access-associated=true", "", svc.getListDifference("i1", "role", "a", "b", true), "[]");
  }

  @Test
  public void schemas() throws Exception {
    SchemaService svc = api(SchemaService.class);
    String path = " /v3/sources/s1/schemas";
    assertEquals("account", check("GET" + path, "", svc.getSchemas("s1"), "[{'name':'account'}]").get(0).name);
    check("GET" + path + "/sc1", "", svc.getSchema("s1", "sc1"), "{}");
    Schemas schema = new Schemas();
    schema.attributes = List.of(AttributesBuilder.buildSchemaAttributes("id", "STRING", null, "d"));
    // buildSchemaAttributes puts schema in as a JSON null, yet the body sent has no schema member,
    // because Gson's default output leaves null members out.
    String sent = "{'attributes':[{'name':'id','type':'STRING','description':'d','multi':false,'entitlement':false,'group':false}]}";
    assertEquals("sc2", check("POST" + path, sent, svc.createSchema("s1", schema), "{'id':'sc2'}").id);
    check("PUT" + path + "/sc2", sent, svc.updateSchema("s1", "sc2", schema), "{}");
    // The empty reply queues a 204, so this call's body is null.
    check("DELETE" + path + "/sc2", "", svc.deleteSchema("s1", "sc2"), "");
  }

  @Test
  public void searchResolvesFromTheHostRoot() throws Exception {
    // The base path is /tenant/, yet the expected paths start at /beta, so the search endpoints
    // resolve against the host root.
    SearchService svc = api(SearchService.class, "/tenant/");
    QueryObject query = new QueryObject(List.of("identities"), "name:alice");
    // QueryObject serialises indices first, then the query text nested one level down, in field
    // order.
    String body = "{'indices':['identities'],'query':{'query':'name:alice'}}";
    String search = "POST /beta/search/";
    String page = "?count=true&offset=0&limit=5";
    assertEquals("alice", check(search + "identities" + page, body, svc.getIdentities(true, 0, 5, query), "[{'name':'alice'}]").get(0).name);
    assertEquals("e1", check(search + "entitlements" + page, body, svc.getEntitlements(true, 0, 5, query), "[{'value':'e1'}]").get(0).value);
    check(search + "accessprofiles" + page, body, svc.getAccessProfiles(true, 0, 5, query), "[]");
    check(search + "roles" + page, body, svc.getRoles(true, 0, 5, query), "[]");
  }

  @Test
  public void sources() throws Exception {
    SourceService svc = api(SourceService.class);
    assertEquals("ldap", check("GET /v3/sources/s1", "", svc.getSource("s1"), "{'connector':'ldap'}").connector);
    check("GET /v3/sources?count=false&offset=0&limit=50", "", svc.listSources(false, 0, 50), "[]");
    check("DELETE /v3/sources/s1", "", svc.deleteSource("s1"), "");
    String patch = "[{'op':'remove','path':'/name'}]";
    // The JsonArray is sent as written, under the JSON Patch media type checked next.
    check("PATCH /v3/sources/s1", patch, svc.updateSourcePartial("s1", JsonParser.parseString(patch).getAsJsonArray()), "{}");
    assertEquals("application/json-patch+json", last.getHeader("Content-Type"));
    check("POST /cc/api/source/reset/s1", "", svc.resetSource("s1"), "");
  }

  @Test
  public void tags() throws Exception {
    TagService svc = api(TagService.class);
    check("GET /beta/tags", "", svc.list(), "[]");
    check("GET /beta/tags/t1", "", svc.get("t1"), "{}");
    check("POST /beta/tags", "{'name':'PCI'}", svc.create(json("{'name':'PCI'}")), "{}");
    check("DELETE /beta/tags/t1", "", svc.delete("t1"), "");
  }

  @Test
  public void taggedObjects() throws Exception {
    TaggedObjectService svc = api(TaggedObjectService.class);
    String path = " /beta/tagged-objects";
    // One text serves as request body and reply; json keeps member order, so the re-serialised
    // body matches it character for character.
    String one = "{'objectRef':{'type':'ROLE','id':'r1'},'tags':['PCI']}";
    assertEquals("PCI", check("GET" + path, "", svc.list(), "[" + one + "]").get(0).tags.get(0));
    check("GET" + path + "/ROLE", "", svc.listByType("ROLE"), "[]");
    assertEquals("r1", check("GET" + path + "/ROLE/r1", "", svc.get("ROLE", "r1"), one).objectRef.get("id").getAsString());
    check("POST" + path, one, svc.create(json(one)), one);
    check("POST" + path + "/bulk-add", one, svc.createBulk(json(one)), "[]");
    check("PUT" + path + "/ROLE/r1", one, svc.update("ROLE", "r1", json(one)), one);
    check("DELETE" + path + "/ROLE/r1", "", svc.delete("ROLE", "r1"), "");
    check("POST" + path + "/bulk-remove", one, svc.bulkRemove(json(one)), "");
    check("POST" + path + "/sync-all", "", svc.sync(), "");
  }

  @Test
  public void transforms() throws Exception {
    TransformService svc = api(TransformService.class);
    check("GET /v3/transforms", "", svc.getTransforms(), "[]");
    assertEquals("lower", check("GET /v3/transforms/t1", "", svc.getTransform("t1"), "{'type':'lower'}").type);
    check("POST /v3/transforms", "{'name':'n'}", svc.createTransform(json("{'name':'n'}")), "{}");
    // Here the body comes first and the id second, the reverse order of the schema calls.
    check("PUT /v3/transforms/t1", "{'name':'m'}", svc.updateTransform(json("{'name':'m'}"), "t1"), "{}");
    check("DELETE /v3/transforms/t1", "", svc.deleteTransform("t1"), "");
  }

  @Test
  public void workflows() throws Exception {
    WorkflowService svc = api(WorkflowService.class);
    check("GET /beta/workflows", "", svc.getWorkflows(), "[]");
    assertTrue(check("GET /beta/workflows/w1", "", svc.getWorkflow("w1"), "{'enabled':true}").enabled);
    check("POST /beta/workflows", "{'name':'n'}", svc.createWorkflow(json("{'name':'n'}")), "{}");
    check("PUT /beta/workflows/w1", "{'name':'m'}", svc.updateWorkflow(json("{'name':'m'}"), "w1"), "{}");
    check("DELETE /beta/workflows/w1", "", svc.deleteWorkflow("w1"), "");
    // The Map argument is sent as a JSON object, and the reply is not parsed: string() hands back
    // its raw text.
    assertEquals("{\"id\":\"x\"}", check("POST /beta/workflows/execute/external/w1", "{'a':'b'}",
        svc.executeWorkflow(Map.of("a", "b"), "w1"), "{'id':'x'}").string());
  }

  @Test
  public void schemaAttributeKeepsNullsAndFalseFlags() {
    // JsonObject equality counts null members, so this proves schema and description are kept as
    // JSON nulls and the three flags are false.
    assertEquals(json("{'name':'n','type':'STRING','schema':null,'description':null,'multi':false,'entitlement':false,'group':false}"),
        AttributesBuilder.buildSchemaAttributes("n", "STRING", null, null));
  }

  @Test
  public void nullQueryValuesAreLeftOut() throws Exception {
    // A null query value drops the parameter entirely, so the path carries no ? at all.
    check("GET /v3/account-activities", "", api(AccountActivitiesService.class).getAccountActivities(null), "[]");
    check("GET /beta/historical-identities/i1/access-items", "", api(HistoricalIdentitiesService.class).getCurrentAccessItems("i1", null), "[]");
    check("GET /cc/api/accountProfile/get/s1", "", api(AccountProfileService.class).getAccountProfile("s1", null), "{}");
  }

}
