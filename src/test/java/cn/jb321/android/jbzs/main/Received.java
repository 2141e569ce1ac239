/*
 * Reads the requests the test report server received at a path, parsing each one's text into a
 * JsonObject. It can also wait for a request whose field holds a given string value. at() returns
 * every request in arrival order, and count() returns only how many there are. waitFor() polls
 * find() through Screen.waitFor and then returns the match.
 */
package cn.jb321.android.jbzs.main;

import cn.jb321.android.jbzs.Screen;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import server.ServerTestRunner;

/**
 * The requests the report server received, as this test's JSON objects (the server's Gson is
 * loaded outside Robolectric's sandbox, so its objects are read through their text).
 */
public final class Received {
    private Received() {
    }

    public static List<JsonObject> at(String path) {
        List<JsonObject> requests = new ArrayList<>();
        // The server's list is turned into an array, and each element's toString is parsed. No
        // element is cast to this test's Gson types.
        for (Object request : ServerTestRunner.server().received(path).toArray()) {
            requests.add(JsonParser.parseString(request.toString()).getAsJsonObject());
        }
        return requests;
    }

    public static int count(String path) {
        return ServerTestRunner.server().received(path).size();
    }

    /** Waits for the request at the path whose field has the value, and returns it. */
    public static JsonObject waitFor(String path, String field, String value) {
        Screen.waitFor(() -> find(path, field, value) != null);
        // find runs once more after the wait and returns the first matching request in arrival
        // order.
        return find(path, field, value);
    }

    private static JsonObject find(String path, String field, String value) {
        for (JsonObject request : at(path)) {
            // A request without the field is skipped rather than failing. Values are compared as
            // strings, so a numeric field must be given as its text.
            if (request.has(field) && value.equals(request.get(field).getAsString())) {
                return request;
            }
        }
        return null;
    }
}
