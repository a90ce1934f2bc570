/*
 * Builds six placeholder avatars, males a to c followed by females a to c. Each gets its display
 * name from the localizer using its id as the lookup key. Its image name is that id prefixed with
 * "ailen_".
 */
package app.avatar.data;

import app.chest.save.MatchGame;
import app.network2.LcgRandom;
import app.profile.util.StringUtils;

import java.util.LinkedList;
import java.util.List;

public class AvatarList {
    public List<Avatar> avatars;
    public static AvatarList instance;

    public static String fakeMalePrefix = "fake_male_";
    public static String fakeFemalePrefix = "fake_female_";
    /**
     * Created with a fixed seed of 0.
     */
    public LcgRandom random = new LcgRandom(0L);

    public AvatarList() {
        this.avatars = new LinkedList<>();

        // The char loop runs over 'a', 'b' and 'c'. For example, it yields the id fake_male_a, the
        // localized text for that key, and the image name ailen_fake_male_a.
        for (char i = 'a'; i <= 'c'; i++) {
            String userId = fakeMalePrefix + i;

            String printableName = MatchGame.getLocalizer().getText(userId);

            avatars.add(new Avatar(printableName, StringUtils.concat("ailen_", userId)));
        }

        // This loop uses the same pattern for the female ids, so female entries follow the three
        // male ones in the list.
        for (char i = 'a'; i <= 'c'; i++) {

            String userId = fakeFemalePrefix + i;

            String printableName = MatchGame.getLocalizer().getText(userId);

            avatars.add(new Avatar(printableName, StringUtils.concat("ailen_", userId)));
        }
    }

}
