/*
 * A Facebook session, type 1, whose key is built from FACEBOOK, the user id and .data. Its account
 * name returns the stored token.
 */
package app.session.facebook;

import app.profile.UserSession;

import java.io.Serializable;

import app.profile.util.StringUtils;

public class FacebookSession extends UserSession implements Serializable {
    public String userId;
    public String token;

    public FacebookSession(IdSource idSource) {
        super(idSource);
    }

    @Override
    public String getUserId() {
        return this.userId;
    }

    @Override
    public String getKey() {
        return StringUtils.concat(StringUtils.builder("FACEBOOK"), this.userId, ".data");
    }

    @Override
    public String getAccountName() {
        return this.token;
    }

    @Override
    public int getSessionType() {
        return 1;
    }
}
