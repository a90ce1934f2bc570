/*
 * Captures a frame-timer signature when created and, on writeSave, passes the Save the comparison
 * between the current timer and that signature. Only the constructor taking a Save sets both
 * fields that writeSave reads.
 */
package com.zentafen.three.game.save;

import app.chest.save.MatchGame;
import app.game2.TimeSignature;

public class OldSave {
  private static final int ACCURACY_MILLIS = 500;
  private Save save;
  private String writeTimeSignatureString;

  public OldSave() {
  }

  public void writeSave() {
    // The stored string is parsed back into a TimeSignature, and compareTo gives the value passed
    // on as millis. Both timers are taken with the same accuracy, 500 ms.
    int millis = MatchGame.instance.getFrameTimer(ACCURACY_MILLIS).compareTo(TimeSignature.parse(writeTimeSignatureString));

    save.writeSave(millis);
  }

  public OldSave(Save save) {
    this.save = save;

    this.writeTimeSignatureString = MatchGame.instance.getFrameTimer(ACCURACY_MILLIS).toString();
  }
}
