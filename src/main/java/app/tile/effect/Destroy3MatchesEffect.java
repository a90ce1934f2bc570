/*
 * Letter-suffix effect based on destroy_3matches. reset restores the base name before the parent's
 * reset runs.
 */
package app.tile.effect;

public class Destroy3MatchesEffect extends LetterSuffixEffect {
    public Destroy3MatchesEffect() {
        super("destroy_3matches");
    }
    @Override
    public void reset() {
        baseName = "destroy_3matches";
        super.reset();
    }
}
