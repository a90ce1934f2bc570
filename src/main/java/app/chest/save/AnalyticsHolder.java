package app.chest.save;

import app.network2.Bundle2;

public class AnalyticsHolder {
	/**
	 * Until replaced, events and errors only go to the local log through the mock.
	 */
	public static AnalyticsLogger logger = new MockAnalyticsLogger();

	public static interface AnalyticsLogger {
		void setUserProperty(String name, String value);
		void setUserId(String userId);
		void logTable(String[]... table);
		void recordException(Throwable exception);
		void logMessage(String message);
		void logEvent(Bundle2 event);
	}

	public static class MockAnalyticsLogger implements AnalyticsLogger {
		@Override
		public void setUserProperty(String name, String value) {
			c.b.a.f_2.a.log("Firebase","mockup setting user property: " + name + ", "+value);
		}

		@Override
		public void setUserId(String userId) {
			c.b.a.f_2.a.log("Firebase","mockup setting userId: " + userId);
		}

		/**
		 * Tables are dropped without logging.
		 */
		@Override
		public void logTable(String[]... table) {
		}

		@Override
		public void recordException(Throwable exception) {
			// A throwable with no message logs "null" and still prints its stack trace.
			c.b.a.f_2.a.log("Firebase","mockup recording crashLytics exception: "+ exception.getMessage());
			exception.printStackTrace();
		}

		@Override
		public void logMessage(String message) {
			c.b.a.f_2.a.log("Firebase","mockup logging crashLytics message: "+ message);
		}

		@Override
		public void logEvent(Bundle2 event) {
			c.b.a.f_2.a.log("Firebase","mockup sending event: " + event.name+" with params: "+event.toString());
		}
	};
}
