/*
 * Declares the HTTP contract: a poolable request carrying URL, body, headers, timeout, content
 * type and a redirect flag, and a listener that receives either a response or a failure.
 */
package app.core;

import app.core.x.Pool;

import java.util.HashMap;
import java.util.Map;

public interface HttpApi {
    
    interface HttpResponseListener {
        public void handleHttpResponse (HttpResponse httpResponse);

        public void failed (Throwable t);

    }

    interface HttpResponse {

    }

    class HttpRequest implements Pool.Poolable {

        public String url;

        public String content;

        public Map<String, String> headers = new HashMap<String, String>();

        public int timeout = 0;

        public String contentType;

        public boolean followRedirects = true;

        public HttpRequest(String url) {
            this.url = url;
        }


        /**
         * Returns the fields to a fresh instance's defaults, with url null, so a pooled request
         * can be reused. The headers map is cleared in place rather than replaced.
         */
        @Override
        public void reset() {
            url = null;
            content = null;
            headers.clear();
            timeout = 0;
            contentType = null;
            followRedirects = true;
        }
    }
}
