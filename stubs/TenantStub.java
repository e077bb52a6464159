/*
 * A stand-in for the tenant's REST API, for trying this library: not the real service. It serves
 * the calls of the services on 127.0.0.1 from the tenant JSON file it keeps in memory (see README).
 * The file's keys are API paths less v3/, beta/ or cc/api/; the elements of an array stored at a
 * key are found under key/<their id>.
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

public class TenantStub {

  record Reply(int status, JsonElement body) {}

  static final Reply NOT_FOUND = new Reply(404, null);
  static final Reply NO_CONTENT = new Reply(204, null);
  static final Set<String> tokens = new HashSet<>();
  static JsonObject data;
  static String[] args;

  public static void main(String[] args) throws IOException {
    TenantStub.args = args;
    data = JsonParser.parseString(Files.readString(Path.of(args[3]))).getAsJsonObject();
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
    server.createContext("/", TenantStub::handle);
    server.start();
  }

  static synchronized void handle(HttpExchange x) throws IOException {
    System.out.println(x.getRequestMethod() + " " + x.getRequestURI());
    String text = new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    Map<String, String> params = form(x.getRequestURI().getRawQuery());
    String path = x.getRequestURI().getPath().substring(1);
    Reply reply;
    try {
      if (String.valueOf(x.getRequestHeaders().getFirst("Content-Type")).startsWith("application/x-www-form")) {
        params.putAll(form(text));
        text = "";
      }
      if (path.equals("oauth/token")) {
        reply = token(params);
      } else if (!tokens.contains(String.valueOf(x.getRequestHeaders().getFirst("Authorization")).replaceFirst("^Bearer ", ""))) {
        reply = new Reply(401, null);
      } else {
        JsonElement in = text.isEmpty() ? null : JsonParser.parseString(text);
        reply = route(x, x.getRequestMethod(), path.replaceFirst("^(v3|beta|cc/api)/", ""), params, in);
      }
    } catch (RuntimeException e) {
      reply = new Reply(400, null);
    }
    byte[] out = reply.body() == null ? new byte[0] : reply.body().toString().getBytes(StandardCharsets.UTF_8);
    x.getResponseHeaders().set("Content-Type", "application/json");
    x.sendResponseHeaders(reply.status(), out.length == 0 ? -1 : out.length);
    x.getResponseBody().write(out);
    x.close();
  }

  static Map<String, String> form(String text) {
    Map<String, String> map = new HashMap<>();
    for (String pair : text == null || text.isEmpty() ? new String[0] : text.split("&")) {
      String[] kv = pair.split("=", 2);
      map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv.length < 2 ? "" : kv[1], StandardCharsets.UTF_8));
    }
    return map;
  }

  static Reply token(Map<String, String> p) {
    if (!"client_credentials".equals(p.get("grant_type")) || !args[1].equals(p.get("client_id"))
        || !args[2].equals(p.get("client_secret"))) {
      return new Reply(401, null);
    }
    JsonObject session = new JsonObject();
    session.addProperty("access_token", UUID.randomUUID().toString());
    session.addProperty("token_type", "bearer");
    // Tokens stay in the tokens set and are accepted for as long as this stub runs, though the
    // reply states a 43199-second lifetime, which under OAuth 2.0 is how long a real token server
    // honours the token.
    session.addProperty("expires_in", 43199);
    tokens.add(string(session, "access_token"));
    return new Reply(200, session);
  }

  static Reply route(HttpExchange x, String method, String key, Map<String, String> p, JsonElement in) {
    String[] seg = key.split("/");
    String last = seg[seg.length - 1];
    JsonObject reply = new JsonObject();
    if (seg[0].equals("search")) {
      String text = string(in.getAsJsonObject().getAsJsonObject("query"), "query");
      JsonArray found = filter(array(last), o -> text.equals("*") || o.toString().contains(text));
      if ("true".equals(p.get("count"))) {
        x.getResponseHeaders().set("X-Total-Count", String.valueOf(found.size()));
      }
      return new Reply(200, page(found, p));
    }
    switch (seg.length > 2 ? key.substring(0, key.length() - last.length()) + "*" : key) {
      case "connector/list":
        reply.add("items", array("connector"));
        reply.addProperty("total", array("connector").size());
        return new Reply(200, reply);
      case "connector/create":
        p.forEach(reply::addProperty);
        return store("POST", "connector", p, reply);
      case "connector/delete/*":
        return store("DELETE", "connector/" + last, p, null);
      case "accountProfile/list/*":
        return store("GET", "accountProfile/" + last, p, null);
      case "accountProfile/get/*":
        JsonObject profile = find(array("accountProfile/" + last), o -> String.valueOf(p.get("usage")).equals(string(o, "usage")));
        return profile == null ? NOT_FOUND : new Reply(200, profile);
      case "source/reset/*":
        return new Reply(store("GET", "sources/" + last, p, null).status(), null);
      case "workflows/execute/external/*":
        if (find(array("workflows"), o -> last.equals(string(o, "id"))) == null) {
          return NOT_FOUND;
        }
        reply.addProperty("workflowExecutionId", UUID.randomUUID().toString());
        reply.add("input", in);
        return new Reply(200, reply);
      case "tagged-objects/bulk-add":
      case "tagged-objects/bulk-remove":
        return bulk(last.equals("bulk-add"), in.getAsJsonObject());
      case "tagged-objects/sync-all":
        return NO_CONTENT;
      default:
        return seg[0].equals("tagged-objects") && seg.length > 1 ? tagged(method, seg, in) : store(method, key, p, in);
    }
  }

  /** Tagged objects are found by their objectRef's type and id: tagged-objects/<type>[/<id>]. */
  static Reply tagged(String method, String[] seg, JsonElement in) {
    JsonArray all = array("tagged-objects");
    if (seg.length == 2) {
      return new Reply(200, filter(all, o -> seg[1].equals(string(o.getAsJsonObject("objectRef"), "type"))));
    }
    JsonObject current = find(all, refersTo(seg[1], seg[2]));
    if (current == null) {
      return NOT_FOUND;
    }
    switch (method) {
      case "PUT":
        all.set(all.asList().indexOf(current), in);
        return new Reply(200, in);
      case "DELETE":
        all.remove(current);
        return NO_CONTENT;
      default:
        return new Reply(200, current);
    }
  }

  /** Adds the tags to, or takes them off, each of the objectRefs; bulk-add makes the missing ones. */
  static Reply bulk(boolean add, JsonObject in) {
    JsonArray all = array("tagged-objects");
    JsonArray result = new JsonArray();
    for (JsonElement ref : in.getAsJsonArray("objectRefs")) {
      JsonObject current = find(all, refersTo(string(ref.getAsJsonObject(), "type"), string(ref.getAsJsonObject(), "id")));
      if (current == null && add) {
        current = new JsonObject();
        current.add("objectRef", ref);
        current.add("tags", new JsonArray());
        all.add(current);
      }
      if (current != null) {
        JsonArray tags = current.getAsJsonArray("tags");
        in.getAsJsonArray("tags").forEach(tag -> {
          tags.remove(tag);
          if (add) {
            tags.add(tag);
          }
        });
        result.add(current);
      }
    }
    data.add("tagged-objects", all);
    return add ? new Reply(200, result) : NO_CONTENT;
  }

  /** GET, POST, PUT, PATCH and DELETE of the value stored at the key, or of an element of the array at its parent. */
  static Reply store(String method, String key, Map<String, String> p, JsonElement in) {
    int cut = key.lastIndexOf('/');
    JsonArray parent = cut < 0 || data.has(key) ? null : array(key.substring(0, cut));
    JsonElement current = parent == null ? data.get(key) : find(parent, o -> key.substring(cut + 1).equals(string(o, "id")));
    if (method.equals("POST") && (current == null || current.isJsonArray())) {
      // a tagged object is known by its objectRef, not by an id
      if (!in.getAsJsonObject().has("id") && !in.getAsJsonObject().has("objectRef")) {
        in.getAsJsonObject().addProperty("id", UUID.randomUUID().toString());
      }
      JsonArray all = array(key);
      all.add(in);
      data.add(key, all);
      return new Reply(201, in);
    }
    if (current == null) {
      return NOT_FOUND;
    }
    switch (method) {
      case "GET":
        return new Reply(200, current.isJsonArray() ? page(current.getAsJsonArray(), p) : current);
      case "DELETE":
        if (parent == null) {
          data.remove(key);
        } else {
          parent.remove(current);
        }
        return NO_CONTENT;
      case "PATCH":
        for (JsonElement op : in.getAsJsonArray()) {
          String field = string(op.getAsJsonObject(), "path").substring(1);
          current.getAsJsonObject().remove(field);
          if (!string(op.getAsJsonObject(), "op").equals("remove")) {
            current.getAsJsonObject().add(field, op.getAsJsonObject().get("value"));
          }
        }
        return new Reply(200, current);
      case "PUT":
        if (current.isJsonObject() && current.getAsJsonObject().has("id")) {
          in.getAsJsonObject().add("id", current.getAsJsonObject().get("id"));
        }
        if (parent == null) {
          data.add(key, in);
        } else {
          parent.set(parent.asList().indexOf(current), in);
        }
        return new Reply(200, in);
      default:
        return new Reply(405, null);
    }
  }

  static JsonArray array(String key) {
    JsonElement e = data.get(key);
    return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
  }

  static JsonArray page(JsonArray all, Map<String, String> p) {
    int offset = Integer.parseInt(p.getOrDefault("offset", "0"));
    int limit = Integer.parseInt(p.getOrDefault("limit", String.valueOf(all.size())));
    JsonArray part = new JsonArray();
    for (int i = offset; i < all.size() && i < offset + limit; i++) {
      part.add(all.get(i));
    }
    return part;
  }

  static JsonArray filter(JsonArray all, Predicate<JsonObject> test) {
    JsonArray found = new JsonArray();
    all.forEach(e -> {
      if (e.isJsonObject() && test.test(e.getAsJsonObject())) {
        found.add(e);
      }
    });
    return found;
  }

  static JsonObject find(JsonArray all, Predicate<JsonObject> test) {
    JsonArray found = filter(all, test);
    return found.isEmpty() ? null : found.get(0).getAsJsonObject();
  }

  static Predicate<JsonObject> refersTo(String type, String id) {
    return o -> type.equals(string(o.getAsJsonObject("objectRef"), "type"))
        && id.equals(string(o.getAsJsonObject("objectRef"), "id"));
  }

  static String string(JsonObject o, String field) {
    return o == null || !o.has(field) || o.get(field).isJsonNull() ? null : o.get(field).getAsString();
  }
}
