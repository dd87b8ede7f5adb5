/*
 * Stand-in for the app's PHP backend (Recipe.php), which can't be had here. It answers the JSON
 * POSTs that the app sends, by their "method": getPageData, getBookMarkedRecipeList and
 * bookMarksRecipe. State lives in memory, seeded from stubs/recipes.json.
 */
package backend;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class RecipeBackend {

    private final HttpServer server;
    private final JsonObject seed;
    private final Map<String, Set<String>> bookmarks = new HashMap<>();

    /** Listens on 127.0.0.1 at the port given, or at a free one for 0. */
    public RecipeBackend(int port) throws IOException {
        seed = JsonParser.parseString(Files.readString(Path.of("stubs/recipes.json"))).getAsJsonObject();
        for (Map.Entry<String, JsonElement> user : seed.getAsJsonObject("bookmarks").entrySet()) {
            Set<String> recipeIds = new HashSet<>();
            user.getValue().getAsJsonArray().forEach(id -> recipeIds.add(id.getAsString()));
            bookmarks.put(user.getKey(), recipeIds);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/Recipe.php", this::handle);
        server.start();
    }

    /** The base URL that the app's Constants.base_url takes. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        JsonObject request = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(), UTF_8)).getAsJsonObject();
        byte[] body = answer(request).toString().getBytes(UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private JsonObject answer(JsonObject request) {
        JsonObject reply = new JsonObject();
        String method = field(request, "method");
        Set<String> userBookmarks = bookmarks.computeIfAbsent(field(request, "userId"), user -> new HashSet<>());
        switch (method) {
            case "getPageData":
                reply.add("language_settings", seed.get("language_settings"));
                break;
            case "getBookMarkedRecipeList":
                JsonArray recipeData = new JsonArray();
                for (JsonElement recipe : seed.getAsJsonArray("recipes")) {
                    if (userBookmarks.contains(field(recipe.getAsJsonObject(), "recipe_id"))) {
                        JsonObject row = recipe.getAsJsonObject().deepCopy();
                        row.addProperty("bookMarked_status", "1");
                        recipeData.add(row);
                    }
                }
                reply.add("recipeData", recipeData);
                break;
            case "bookMarksRecipe":
                if ("1".equals(field(request, "type")))
                    userBookmarks.add(field(request, "recipeId"));
                else
                    userBookmarks.remove(field(request, "recipeId"));
                break;
            default:
                reply.addProperty("status", "failure");
                reply.addProperty("code", 404);
                reply.addProperty("msg", "Unknown method: " + method);
                return reply;
        }
        reply.addProperty("status", "success");
        return reply;
    }

    private static String field(JsonObject object, String name) {
        return object.has(name) ? object.get(name).getAsString() : "";
    }
}
