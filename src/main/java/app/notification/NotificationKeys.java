/*
 * Defines the string keys used for notification ids; the daily bonus key is built from the base id
 * key.
 */
package app.notification;

import app.GameColors;

import com.badlogic.gdx.graphics.Color;

public class NotificationKeys {
    public static final String notificationIdKey;

    public static final String dailyBonusKey;

    static {
        // Reads GameColors.darkBrown so that class is initialized first
        Color color = GameColors.darkBrown;
        notificationIdKey = "tk.jewels.rush/notificationId";
        // Depends on notificationIdKey being assigned on the line above; reordering would
        // concatenate a null base.
        dailyBonusKey = notificationIdKey + "/dailyBonus";
    }
}
