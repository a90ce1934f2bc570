package app.board.view;

public interface GameState {
    boolean isActive();

    void setMode(int mode);

    void setStage(int stage);

    int getScore();

    Square getCurrentBlock();

    boolean isLocked();

    void setLevel(int level);

    /**
     * Returns a stage object, unlike setStage, which takes an int.
     */
    c.b.a.w.a.b_2 getStage();
}
