package com.velnedex.vanEvents;

import app.chest.save.AnalyticsHolder;
import app.bonus.chest.load.PlatformHolder;
import app.network2.Bundle2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.utils.Pools;

import java.io.Closeable;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Singleton event pipeline: events are appended to a file on one background thread and posted to
 * serverURL in batches, retrying with a growing interval after repeated failures.
 */
public class VANSystem implements Closeable {
    public static final String TAG = "VANSystem";
    private static final String PROD_URL = "https://api.events-prod.example/push-analytics";
    private static final String STAGE_URL = "https://api.events-staging.example/push-analytics";
    private static volatile VANSystem instance;

    public static final String VS_VERSION = "5.1";

    public ExecutorService executorService;
    private VANFileHandler fileHandler;
    private VANTestFileHandler testFileHandler;

    public VANEvent event;


    private long lastWritingTrial = 0;
    private long lastSendingTrial = 0;

    private boolean isSendingEnabled = true;
    private boolean isCloseRequest = false;

    private final int INITIAL_SENDING_INTERVAL = 5000;
    private int sendingInterval = INITIAL_SENDING_INTERVAL;

    private int failuresCounter = 0;
    private final int FAILURE_THRESHOLD = 4; // number of failed sendings in a row after which
                                             // every further failure doubles the sending
                                             // interval. Restored to the initial value by
                                             // resetSendingInterval()

    public static class EventType {
        public static final String APP = "app";
        public static final String CUSTOM = "custom";
        public static final String IMPRESSION = "impression";
    }

    public class EventName {
        public static final String GAME_START = "game_start";
        public static final String GAME_FINISH = "game_finish";
        public static final String AD_REVENUE = "ad_revenue";
        public static final String BANNER_SHOWN = "banner_shown";
        public static final String BANNER_CLICKED = "banner_click";
        public static final String APP_OPEN = "app_open";
        public static final String APP_INSTALL = "app_install";
        public static final String IAP = "iap";
    }

    public static Map<String, String> mapNameToType = new HashMap<String, String>() {{
        put(EventName.GAME_START, EventType.APP);
        put(EventName.GAME_FINISH, EventType.APP);
        put(EventName.AD_REVENUE, EventType.IMPRESSION);
        put(EventName.BANNER_SHOWN, EventType.IMPRESSION);
        put(EventName.BANNER_CLICKED, EventType.APP);
        put(EventName.APP_OPEN, EventType.APP);
        put(EventName.APP_INSTALL, EventType.APP);
        put(EventName.IAP, EventType.APP);
    }};

    /**
     * Current endpoint URL
     */
    private String serverURL = PROD_URL;

    private VANSystem() {
        // A single thread runs every file and send task in submission order, so file writes, batch
        // reads and trims never overlap.
        executorService = Executors.newSingleThreadExecutor();

        // fileHandler is created by the first queued task, so every later task on this executor
        // sees it already built; read it only from executor tasks.
        executorService.execute(() -> {
            fileHandler = new VANFileHandler();
        });

        event = new VANEvent();
    }

    public static VANSystem getInstance() {
        // The instance is created once per open/close cycle; close() sets it back to null so the
        // next call builds a fresh system.
        if (instance == null) {
            synchronized (VANSystem.class) {
                if (instance == null)
                    instance = new VANSystem();
            }
        }
        return instance;
    }

    /**
     * Check before sending events:
     * - Sending not disabled
     * - Network available
     * - non empty file with events
     */
    private boolean canSend() {
        // isSendingEnabled is false while a request is in flight, so at most one batch is being
        // sent at a time.
        return isSendingEnabled && isNetworkAvailable() && fileHandler.hasContent();
    }

    private void clearEventData() {
        if (event.getData() != null)
            Pools.free(event.getData());
        if (event.getCvars() != null)
            Pools.free(event.getCvars());
    }

    private boolean isNetworkAvailable() {
        return PlatformHolder.getPlatform().getConnectionType() != 0;
    }

    /**
     * Count each failed sending.
     * Once the counter reaches the threshold, every further
     * failure doubles the sending interval.
     */
    private void maybeIncreaseSendingInterval() { //change sendingInterval if failure
        failuresCounter++;
        // With threshold 4 and a 5000 ms start, failures 1 to 3 keep 5000 ms, the 4th gives 10000
        // ms and the 5th gives 20000 ms.
        if (failuresCounter >= FAILURE_THRESHOLD) {
            sendingInterval *= 2;
        }
    }

    /**
     * Resets sending interval to initial value after successful sending
     * and resets failure counter to zero.
     */
    private void resetSendingInterval() {
        sendingInterval = INITIAL_SENDING_INTERVAL;
        failuresCounter = 0;
    }

    /**
     * Call async execution of method
     * send events batch to server
     * if allowed condition
     */
    private void sendEventsBatch() {
        // The attempt time is stamped even when nothing is sent, so update() waits a full interval
        // after any attempt.
        lastSendingTrial = System.currentTimeMillis();
        if(isCloseRequest){
            logCrashlytics("Trying to call sendEventBatch() after calling close()");
            return;
        }

        try {
            executorService.execute(() -> {
                if (!canSend())
                    return;

                // Every listener callback sets this back to true; until then canSend() refuses new
                // batches and close() will not shut down.
                isSendingEnabled = false;

                String events = fileHandler.getEventsBatch();

                sendToServer(events);
            });
        } catch (Exception e) {
            e.printStackTrace();
            logCrashlytics(e);
        }
    }

    /**
     * Send events batch to server using http request
     */
    private void sendToServer(String events) {
        Net.HttpRequest request = new Net.HttpRequest("POST");
        request.setUrl(serverURL);
        request.setContent(events);
        request.setHeader("Content-Type", "application/json");

        Net.HttpResponseListener listener = new Net.HttpResponseListener() {
            @Override
            public void cancelled() {
                logCrashlytics("Sending cancelled");
                maybeIncreaseSendingInterval();
                isSendingEnabled = true;
                closeIfRequested();
            }

            @Override
            public void failed(Throwable t) {
                if(isNetworkAvailable())
                    logCrashlytics(new StringBuilder("Failed sending event error: ").append(t.getMessage())
                            .append("\n").append(events).append("\n[END OF DATA]").toString());

                maybeIncreaseSendingInterval();
                isSendingEnabled = true;
                closeIfRequested();
            }

            @Override
            public void handleHttpResponse(Net.HttpResponse res) {
                int statusCode = res.getStatus().getStatusCode();

                // A non-2xx response keeps the batch for a later retry, except 400, which drops
                // the batch so it is not resent.
                if (statusCode < 200 || statusCode >= 300) {
                    // service is likely to be down or other technical issue.
                    // events stay in the file unless the server rejected them with 400
                    StringBuilder output = new StringBuilder("failed sending event error:").append(statusCode).append("\nresult").append(res.getResultAsString())
                                    .append("\nevent:\n");
                    String log = output.append(events).append("\n[END OF DATA]").toString();
                    logCrashlytics(log);
                    maybeIncreaseSendingInterval();

                    if(statusCode == 400)
                        deleteSentEventsFromFile();

                } else {
                    // Success trims the sent events and ends any backoff.
                    deleteSentEventsFromFile();
                    resetSendingInterval(); // restores interval
                }

                isSendingEnabled = true;
                closeIfRequested();
            }
        };
        Gdx.net.sendHttpRequest(request, listener); //send request
    }

    /**
     * A close() made during a request skipped shutdown because sending was disabled; calling it
     * again once the request ends queues the shutdown. It does not send again, because
     * isCloseRequest is already set.
     */
    private void closeIfRequested() {
        if (isCloseRequest) {
            try {
                close();
            } catch (Exception e) {
                logCrashlytics(e);
            }
        }
    }

    private boolean sendingIntervalElapsed() {
        // The elapsed time must exceed the interval; an exact match waits for the next update().
        return System.currentTimeMillis() - lastSendingTrial > sendingInterval;
    }

    public void pause() {
        sendEventsBatch();
    }

    public void resume() {
        sendEventsBatch();
    }

    public void update() {
        if (sendingIntervalElapsed()) {
            sendEventsBatch();
        }
    }

    public void onNetworkBack() {
        // The backoff is dropped so the first send after reconnecting is not delayed.
        resetSendingInterval();
        sendEventsBatch();
    }

    @Override
    public void close() {
        // Only the first close() flushes; later calls, including those from listener callbacks,
        // only retry the shutdown.
        if (!isCloseRequest)
            sendEventsBatch();

        isCloseRequest = true;

        try {
            executorService.execute(() -> {
                try {
                    // This shuts down only when no request is outstanding; otherwise the request's
                    // callback calls close() again.
                    if (isSendingEnabled) {
                        executorService.shutdown();
                        fileHandler.close();
                        instance = null;
                    }
                } catch (Exception e) {
                    logCrashlytics(e);
                }
            });
        } catch (Exception e) {
            logCrashlytics(e);
        }
    }

    public void deleteSentEventsFromFile() {
        executorService.execute(() -> {
            try {
                // This runs on the executor, so the trim is ordered after every write queued
                // before it.
                fileHandler.trimSentEvents();
            } catch (Exception e) {
                e.printStackTrace();
                logCrashlytics(e);
            }
        });
    }

    /*
     * Create a new VAN event.
     * @param name specific name for an event. Keep in mind names like
     * game_start, game_finish etc.
     */
    public void trackEvent(String name) {
        trackEvent(name, null, null);
    }

    /*
     * Create a new VAN event.
     * @param name specific name for an event. Keep in mind names like
     * game_start, game_finish etc.
     * @param data every additional info specific to the type of event
     * we are tracking
     */
    public void trackEvent(String name, Bundle2 data) {
        trackEvent(name, data, null);
    }

    /*
     * Create a new VAN event.
     * @param name specific name for an event. Keep in mind names like
     * game_start, game_finish etc.
     * @param data every additional info specific to the type of event
     * we are tracking
     * @param cvars common variables, like global counters.
     */
    public void trackEvent(String name, Bundle2 data, Bundle2 cvars) {
        // After close() the event is dropped and logged, and its bundles are freed to their pool, as on
        // every path where nothing is written.
        if(isCloseRequest){
            String message = "Trying to call trackEvent() after calling close(). Event name: " + name;
            if (data != null){
                message += ", data params: " + data.toString();
                Pools.free(data);
            }
            if (cvars != null){
                message += ", cvars params: " + cvars.toString();
                Pools.free(cvars);
            }
            logCrashlytics(message);
            return;
        }

        try {
            executorService.execute(() -> {
                // When the handler refuses a write, the event is logged with the 5120 KB limit and
                // dropped.
                if (!fileHandler.canWrite()) {
                    String message;
                    if (fileHandler.isLocalStorageAvailable) {
                        message = new StringBuilder("Cannot write to file. Local storage available: ").append(fileHandler.isLocalStorageAvailable).append(". File size: ").append(fileHandler.getFileSizeKb())
                                        .append("KB. File size limit: ").append(5120)
                                        .append("KB").toString();
                    } else
                        message = new StringBuilder("Cannot write to file. Local storage available: ").append(fileHandler.isLocalStorageAvailable).append(".").toString();

                    logCrashlytics(new IOException(message));
                    if(data!=null)
                        Pools.free(data);

                    if(cvars!=null)
                        Pools.free(cvars);
                    return;
                }

                // One VANEvent is reused for every write; only executor tasks touch it, so writes
                // do not interleave.
                event.setValues(name, data, cvars);
                fileHandler.writeEvent(event);

                clearEventData();
            });
        } catch (Exception e) {
            e.printStackTrace();
            logCrashlytics(e);
        }
    }

    public void saveLocally(String output) {
        // The test handler is created lazily on the caller's thread, not on the executor.
        if( testFileHandler == null ){
            testFileHandler = new VANTestFileHandler();
        }
        testFileHandler.writeEventsBatch(output);
    }

    public void logCrashlytics(Throwable e) {
        AnalyticsHolder.telemetry.recordException(e);
    }

    public void logCrashlytics(String output) {
        AnalyticsHolder.telemetry.log(output);
    }
}
