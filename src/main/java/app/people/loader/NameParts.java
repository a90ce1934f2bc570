package app.people.loader;

import app.network2.InclusiveRandom;

/**
 * Pieces for the nicknames that Person.generateName builds for PvP rivals. Every pick comes from
 * the given random, so a seeded random always gives the same name.
 */
public class NameParts {
    public static final String[] syllables = {"ka", "ri", "mo", "la", "zen", "to", "mi", "ra", "do", "ne", "su", "vi", "lo", "ta", "ke", "ba"};
    public static final String[] words = {"Lucky", "Jewel", "Tiger", "Star", "Rocket", "Shadow", "Ninja", "Sunny", "Pixel", "Comet", "Ruby", "Blaze"};
    public static final String[] prefixes = {"Mr", "Big", "Lil", "Its", "The", "Real", "Pro", "Sir"};

    /** Two or three syllables, the first capitalised, e.g. "Karimo". */
    public static String randomSyllables(InclusiveRandom r) {
        int count = r.nextIntBetween(2, 3);
        StringBuilder name = new StringBuilder();
        for (int i = 0; i < count; i++) {
            name.append(syllables[r.nextIntUpTo(syllables.length - 1)]);
        }
        return capitalize(name.toString());
    }

    /** A word, with a number after it half of the time, e.g. "Tiger7". */
    public static String randomWord(InclusiveRandom r) {
        String word = words[r.nextIntUpTo(words.length - 1)];
        return r.nextBoolean() ? word : word + r.nextIntBetween(1, 99);
    }

    /** The name after a prefix, e.g. "BigAnn". */
    public static String prefixed(String name, InclusiveRandom r) {
        return prefixes[r.nextIntUpTo(prefixes.length - 1)] + capitalize(name);
    }

    public static String capitalize(String text) {
        return text.isEmpty() ? text : text.substring(0, 1).toUpperCase() + text.substring(1);
    }
}
