package app.batch;

import c.b.a.x.p;
import c.b.a.x.q;

public class BatchResponse {

    public final int status;
    public final q body;

    public BatchResponse(int status, q body){
        this.status = status;
        this.body = body;
    }

    /**
     * Builds a response from one reply entry; a missing or childless body becomes an empty object.
     */
    public BatchResponse(q item)
    {
        this.status = item.z("status");
        q bodyValue = item.t("body");
        if (bodyValue != null && bodyValue.g != null)
            this.body = item.t("body").g.j;
        else
            this.body = new p().e("{}");
    }

}
