package app.notification;

import game.GameColors;

public class NotificationKeys {
    public static final String notificationIdKey;

    public static final String dailyBonusKey;

    static {
        // Reads GameColors.darkBrown so that class is initialized first
        c.b.a.s.a_2 color = GameColors.darkBrown;
        notificationIdKey = "tk.jewels.rush/notificationId";
        // Gives "tk.jewels.rush/notificationId/dailyBonus".
        dailyBonusKey = notificationIdKey + "/dailyBonus";
    }
}
