/*
 * A Facebook session whose id source always returns the given id, with userId set directly.
 */
package app.session.facebook;

import app.profile.UserSession.FixedIdSource;

import java.io.Serializable;

public class FacebookUserSession extends FacebookSession implements Serializable {
    public FacebookUserSession(String id, String userId) {
        super(new FixedIdSource(id));
        this.userId = userId;
    }
}
