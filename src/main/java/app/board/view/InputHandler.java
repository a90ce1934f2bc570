/*
 * Swipe callback taking two integer codes.
 */
package app.board.view;

public interface InputHandler {
    void onSwipe(int comboSize, int color);
}
