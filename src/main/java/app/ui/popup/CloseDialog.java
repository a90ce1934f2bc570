/*
 * A delayed action that plays the sound numbered dialogId plus 99 when performed, for example
 * sound 100 for dialog 1.
 */
package app.ui.popup;

import app.audio.SoundManager;
import game.board.action.DelayedAction;

public class CloseDialog extends DelayedAction {

   public final int dialogId;


   public CloseDialog(StarRating rating, int dialogId) {
      this.dialogId = dialogId;
   }

   @Override
   public void perform() {
      SoundManager.play(this.dialogId + 99);
   }
}
