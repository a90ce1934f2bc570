/*
 * Holds one fetched person: the JSON fields plus an avatar texture region. fromJson and fillFields
 * use the same keys, with the source name nested in a "source" object, so a saved file reads back
 * into the same fields. generateName seeds its generator from the url hash and draws names until
 * one fits in 11 characters. PlaceholderPerson stands in when no real person is available, with a
 * random built-in avatar and an unseeded random name.
 */
package app.people.loader;

import app.chest.save.MatchGame;
import app.game.MatchThreeGame;
import app.network2.InclusiveRandom;
import app.network2.JsonBuilder;
import app.race.contestant.BotContestant;

import c.b.a.s.q.GameTextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonWriter;

import java.io.IOException;

public class Person implements JsonBuilder.JsonWritable {
    public String firstName;
    public String lastName;
    public String gender;
    public String sourceName;
    public String url;
    public TextureRegion avatar;

    public Person() {
    }

    public static class PlaceholderPerson extends Person {
        public PlaceholderPerson() {
            // Every string field becomes "a"; the overridden generateName never reads them.
            sourceName = lastName = firstName = url = "a";
            if (MathUtils.randomBoolean()) {
                gender = "male";
            } else {
                gender = "female";
            }
            MatchGame game = MatchGame.instance;
            GameTextureAtlas atlas = MatchThreeGame.findAtlas("avatars");
            // MathUtils.random(int) includes its bound, so the index runs from 0 to length-1 and
            // any listed avatar can be picked.
            String avatarRegion = BotContestant.avatarNames[MathUtils.random(BotContestant.avatarNames.length - 1)];
            avatar = atlas.findRegion(avatarRegion);
        }

        /**
         * Ignores isSecondAttempt and the length limit: a fresh seed from 0 to 99999 picks either
         * syllables or a word, in a single try.
         */
        @Override
        public String generateName(boolean isSecondAttempt) {
            InclusiveRandom r = new InclusiveRandom();
            r.setSeed(MathUtils.random(99999));
            boolean syl = r.nextBoolean();
            if (syl) {
                return NameParts.randomSyllables(r);
            } else {
                return NameParts.randomWord(r);
            }
        }
    }

    public static Person fromJson(JsonValue json) {
        Person person = new Person();
        person.url = json.getString("url");
        person.firstName = json.getString("first_name");
        person.lastName = json.getString("last_name");
        person.gender = json.getString("gender");
        JsonValue source = json.get("source");
        // Reaches the source object through its first child's parent, so "source" must be present
        // and hold at least one member.
        person.sourceName = (source == null ? null : source.child).parent.getString("name");
        return person;
    }

    public String generateName(boolean isSecondAttempt) {
        InclusiveRandom r = new InclusiveRandom();
        r.setSeed(url.hashCode());
        // Starts longer than 11 characters so the loop runs at least once.
        String n = "ZZZZZZZZZZZZZ";

        // Keeps drawing from the same generator until the name is 11 characters or fewer;
        // "Alexander Smith" (15) is redrawn, while "Ann Lee" (7) is returned.
        while (n.length() > 11) {
            // 0 and 1 prefix the first or last name, 2 joins both names, 3 gives a random word,
            // and any other value gives random syllables.
            int nameVersion = r.nextIntUpTo(isSecondAttempt ? 3 : 4);
            switch (nameVersion) {
                case 1:
                    n = NameParts.prefixed(lastName, r);
                    break;
                case 0:
                    n = NameParts.prefixed(firstName, r);
                    break;
                case 2:
                    // The case 2 and 3 forms capitalize lastName through substring(0, 1), so
                    // lastName must not be empty for them.
                    int postfix = r.nextIntUpTo(4);
                    switch (postfix) {
                        case 0:
                            n = firstName + " " + lastName;
                            break;
                        case 1:
                            n = firstName + r.nextIntUpTo(9) + lastName;
                            break;
                        case 2:
                            StringBuilder sb = new StringBuilder();
                            sb.append(firstName);
                            sb.append(lastName.substring(0, 1).toUpperCase());
                            sb.append(lastName.substring(1, lastName.length()));
                            if (!r.nextBoolean()) {
                                sb.append(r.nextIntBetween(0, 999));
                            }

                            n = sb.toString();
                            break;
                        case 3:
                            n = r.nextIntBetween(0, 999) + firstName + lastName.substring(0, 1).toUpperCase() + lastName.substring(1, lastName.length());
                            break;
                        default:
                            n = (firstName + " " + lastName).toUpperCase();
                    }
                    break;
                case 3:
                    n = NameParts.randomWord(r);
                    break;
                default:
                    n = NameParts.randomSyllables(r);
            }
        }

        return n;
    }

    @Override
    public void fillFields(JsonBuilder builder) {
        builder.writeValue("url", url);
        builder.writeValue("first_name", firstName);
        builder.writeValue("last_name", lastName);
        builder.writeValue("gender", gender);
        // The source name is nested inside its own "source" object to match fromJson; writer
        // IOExceptions are printed, not rethrown.
        try {
            JsonWriter json = builder.json;
            json.name("source");
            json.object();
            builder.writeValue("name", sourceName);
            builder.json.pop();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
