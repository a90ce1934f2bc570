/*
 * Presents a fixed avatar as a user session. The image name serves as the user id, and the image
 * name plus ".png" serves as both key and account name. The session type is read from the current
 * global SessionManager session on each call.
 */
package app.avatar.data;

import app.profile.SessionManager;
import app.profile.UserSession;

import java.io.Serializable;

public class Avatar extends UserSession implements Serializable {
    public String imageName;

    public Avatar(String name, String image) {
        // The display name is handed to the base session through a FixedIdSource, while imageName
        // drives the id, key and account name.
        super(new FixedIdSource(name));
        this.imageName = image;
    }

    @Override
    public int getSessionType() {
        return SessionManager.session.getSessionType();
    }

    @Override
    public String getUserId() {
        return this.imageName;
    }

    @Override
    public String getKey() {
        return this.imageName + ".png";
    }

    @Override
    public String getAccountName() {
        return this.getKey();
    }

}
