package app.chest.save;

/**
 * The source of the named platform events that MatchGame.fireUiEvent raises.
 */
public interface EventSource {
}
