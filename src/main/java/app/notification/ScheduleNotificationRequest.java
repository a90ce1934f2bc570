/*
 * Wraps one notification schedule as a batch request sent with POST to the "notification/schedule"
 * route, with the schedule data as its parameters. The batch layer asks it for its JSON, then
 * passes back the matching response, which picks the success or the failure callback.
 */
package app.notification;

import app.network2.Callback0;
import app.network2.JsonBuilder;
import app.batch.BatchRequest;
import app.batch.BatchResponse;

import com.velnedex.notifications.NotificationScheduleDataModel;

public class ScheduleNotificationRequest extends BatchRequest {
    public final NotificationScheduleDataModel scheduleData;
    public final Callback0 successCallback;
    public final Callback0 failureCallback;

    /**
     * Either callback may be null, and then that outcome is silently dropped.
     */
    public ScheduleNotificationRequest(ScheduleContext context, NotificationScheduleDataModel scheduleData, Callback0 successCallback, Callback0 failureCallback) {
        this.scheduleData = scheduleData;
        this.successCallback = successCallback;
        this.failureCallback = failureCallback;
    }

    @Override
    public void getRequestJson(JsonBuilder builder) {
        setRoute(builder, "notification/schedule");
        setMethod(builder, "POST");
        setParams(builder, scheduleData);
    }

    @Override
    public void handleResponse(BatchResponse batchResponse) {
        // Only exactly 200 counts as success; any other status, for example 201 or 500, runs the
        // failure callback.
        if (batchResponse.status == 200) {
            if(successCallback != null)
                successCallback.invoke();
        } else {
            if(failureCallback != null)
                failureCallback.invoke();
        }
    }
}
