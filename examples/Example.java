/*
 * The library in use (see README): signs in with client credentials, lists the sources, searches
 * identities and creates a schema on the first source. Arguments: base URL, client id and secret.
 */

import com.google.gson.Gson;

import java.util.List;
import java.util.Objects;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import branobex.identitynow.api.object.QueryObject;
import branobex.identitynow.api.object.Schemas;
import branobex.identitynow.api.object.Session;
import branobex.identitynow.api.object.Source;
import branobex.identitynow.api.services.AuthorizationService;
import branobex.identitynow.api.services.SchemaService;
import branobex.identitynow.api.services.SearchService;
import branobex.identitynow.api.services.SourceService;
import branobex.identitynow.utils.AttributesBuilder;

/**
 * Signs in once through a Retrofit built without a client, then builds a second Retrofit from the
 * same builder with an OkHttp client whose interceptor adds the session's Bearer token. It then
 * makes three calls in order through that second Retrofit: list sources, search identities, and
 * create a schema on the first listed source. Each reply is printed as JSON.
 */
public class Example {

  public static void main(String[] args) throws Exception {
    // The builder is reused below; the sign-in Retrofit is built from it before any client is set,
    // so the token request goes out with no Authorization header.
    Retrofit.Builder builder = new Retrofit.Builder().baseUrl(args[0]).addConverterFactory(GsonConverterFactory.create());
    Session session = builder.build().create(AuthorizationService.class)
        .getSession("client_credentials", args[1], args[2]).execute().body();
    // Retrofit gives a null body for a non-2xx reply, so refused credentials stop the program here
    // with this message.
    Objects.requireNonNull(session, "sign-in refused");
    OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
        .header("Authorization", "Bearer " + session.accessToken).build())).build();
    // client(client) changes the shared builder, so this Retrofit and every service created from
    // it send the header; the lambda reads session's token on each request.
    Retrofit retrofit = builder.client(client).build();
    Gson gson = new Gson();

    // Asks for the first page only: offset 0, at most 50 sources, with count true.
    List<Source> sources = retrofit.create(SourceService.class).listSources(true, 0, 50).execute().body();
    System.out.println("sources: " + gson.toJson(sources));

    // Serialises as {"indices":["identities"],"query":{"query":"alice"}}.
    QueryObject query = new QueryObject(List.of("identities"), "alice");
    System.out.println("identities found: " + gson.toJson(
        retrofit.create(SearchService.class).getIdentities(true, 0, 10, query).execute().body()));

    Schemas schema = new Schemas();
    schema.name = "group";
    schema.attributes = List.of(AttributesBuilder.buildSchemaAttributes("dn", "STRING", null, "Distinguished name"));
    // Needs at least one source: an empty list makes get(0) throw, and a failed listing leaves
    // sources null.
    System.out.println("created schema: " + gson.toJson(
        retrofit.create(SchemaService.class).createSchema(sources.get(0).id, schema).execute().body()));
  }

}
