package app.ui.callback;

import app.board.view.Square;

import java.util.LinkedList;

/**
 * Where a ready square group's move goes: the screen installs a resolver (ListDrawAdapter,
 * SpawnEventForwarder), and with none each square finishes its move directly.
 */
public class Resolvers {
    public static MoveResolver activeResolver;

    public interface MoveResolver {
        void resolve(LinkedList<Square> squares, int index, float a, float b, float c, float d, float e);
    }

    public static void applyMove(Square square) {
        square.finishMove();
    }
}
