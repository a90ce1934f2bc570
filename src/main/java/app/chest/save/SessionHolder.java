package app.chest.save;

/**
 * The session MatchGame created last, published when MatchGame.getOrCreateSession builds it.
 */
public class SessionHolder {
    public static GameSaveProcessor session;
}
