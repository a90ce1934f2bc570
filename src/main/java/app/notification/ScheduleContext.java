/*
 * An empty context object; it carries no state and has only a no-argument constructor.
 */
package app.notification;

public class ScheduleContext {

    public ScheduleContext() {
    }
}
