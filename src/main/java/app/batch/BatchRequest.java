/*
 * One call in a batched HTTP exchange. While RequestBatcher serialises the batch, a subclass
 * writes its method, route, params and headers into the shared builder through the helpers below.
 * It later receives the matching BatchResponse through handleResponse.
 */
package app.batch;

import app.network2.JsonBuilder;
import app.network2.Pair;
import com.badlogic.gdx.utils.JsonWriter;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

public abstract class BatchRequest {

    public final String GET_METHOD = "GET";
    public final String POST_METHOD = "POST";
    public final String DELETE_METHOD = "DELETE";

    /**
     * Created on the first addHeader call, so it stays null for requests that never add a header.
     */
    private List<Pair<String, String>> headers;

    public BatchRequest() {

    }

    public void addHeader(String name, String value) {
        if(headers == null)
            headers = new LinkedList<>();
        headers.add(new Pair<>(name, value));

    }

    /**
     * RequestBatcher.flush calls this after opening this request's object, so the helpers below
     * belong inside it.
     */
    public abstract void getRequestJson(JsonBuilder builder);

    public void setMethod(JsonBuilder builder, String method) {
        builder.writeValue("method", method);
    }

    public void setRoute(JsonBuilder builder, String route){
        builder.writeValue("route", route);
    }

    public void setParams(JsonBuilder builder, JsonBuilder.JsonWritable params) {
        builder.writeObject("params", params);
    }

    /**
     * The "headers" key is written only when at least one header was added. A write failure is
     * printed and the batch carries on.
     */
    public void writeHeaders(JsonBuilder builder){
        if(headers != null && headers.size() > 0) {
            try {
                JsonWriter json = builder.json;
                json.name("headers");
                json.object();
                for (Pair<String, String> pair : headers) {
                    builder.writeValue(pair.first, pair.second);
                }
                builder.json.pop();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public abstract void handleResponse(BatchResponse response);

}
