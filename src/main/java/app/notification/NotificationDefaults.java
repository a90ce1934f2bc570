/*
 * Holds shared defaults: a Callback with no methods and one ScheduleContext that callers can
 * reuse.
 */
package app.notification;

public class NotificationDefaults {
    public static Callback noopCallback = new Callback() {
    };

    public static ScheduleContext defaultContext = new ScheduleContext();

    public interface Callback {
    }
}
