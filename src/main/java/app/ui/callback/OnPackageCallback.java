/*
 * Single-method callback that receives one board Square and returns nothing.
 */
package app.ui.callback;

import app.board.view.Square;

public interface OnPackageCallback {
   void accept(Square square);
}
