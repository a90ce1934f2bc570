/*
 * Holds the global analytics logger, which defaults to a mock that writes each call to the libGDX
 * log under the "Firebase" tag instead of sending anything.
 */
package app.chest.save;

import app.network2.Bundle2;
import com.badlogic.gdx.Gdx;

public class AnalyticsHolder {
	/**
	 * Public and mutable, so a platform logger can be assigned over the mock.
	 */
	public static AnalyticsLogger telemetry = new MockAnalyticsLogger();

	public static interface AnalyticsLogger {
		void setUserProperty(String name, String value);
		void setUserId(String userId);
		void setUserProperties(String[]... table);
		void recordException(Throwable exception);
		void log(String message);
		void logEvent(Bundle2 event);
	}

	public static class MockAnalyticsLogger implements AnalyticsLogger {
		@Override
		public void setUserProperty(String name, String value) {
			Gdx.app.log("Firebase","mockup setting user property: " + name + ", "+value);
		}

		@Override
		public void setUserId(String userId) {
			Gdx.app.log("Firebase","mockup setting userId: " + userId);
		}

		@Override
		public void setUserProperties(String[]... table) {
		}

		@Override
		public void recordException(Throwable exception) {
			Gdx.app.log("Firebase","mockup recording crashLytics exception: "+ exception.getMessage());
			// Also prints the stack trace, because the log line carries only the message.
			exception.printStackTrace();
		}

		@Override
		public void log(String message) {
			Gdx.app.log("Firebase","mockup logging crashLytics message: "+ message);
		}

		@Override
		public void logEvent(Bundle2 event) {
			Gdx.app.log("Firebase","mockup sending event: " + event.name+" with params: "+event.toString());
		}
	};
}
