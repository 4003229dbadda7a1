package tag.my.interfaceClass;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Callback of every OkHttpRequestResponse call: the parsed JSON body, on the main thread.
 */
public interface RequestResponse {
    void myResponse(JSONObject response);

    void myJsonArray(JSONArray response);
}
