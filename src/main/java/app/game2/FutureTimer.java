/*
 * Counts down to a moment stored as a TimeSignature anchor plus an offset in milliseconds.
 * remainingMillis measures the time that has passed on the best clock the two signatures share.
 * advance moves the anchor without changing what remains, and toString and parse turn a timer into
 * text and back.
 */
package app.game2;

import app.chest.save.MatchGame;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class FutureTimer {
   public TimeSignature signature;
   public long offsetMillis;

   public FutureTimer() {
   }

   public FutureTimer(TimeSignature signature, long offsetMillis) {
      this.signature = signature.copy();
      this.offsetMillis = offsetMillis;
   }

   public static FutureTimer createNextDayTimer() {
      try {
         TimeSignature now = MatchGame.instance.getFrameTimer(500L);
         SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
         Calendar calendar = Calendar.getInstance();
         // Field 5 is the day of the month, so this moves to tomorrow. Formatting as yyyy/MM/dd
         // and parsing back drops the time of day, leaving local midnight; at 22:30 the result is
         // 5,400,000 ms.
         calendar.add(5, 1);
         // milliseconds until the start of the next day
         long untilMidnight = format.parse(format.format(calendar.getTime())).getTime() - (new Date()).getTime();
         return new FutureTimer(now, untilMidnight);
      } catch (Exception e) {
         return null;
      }
   }

   public static FutureTimer parse(String text) {
      if (text != null && text.startsWith("FutureNonTickableSignatureTimer:")) {
         // The limit of 2 keeps the commas inside the signature text, as in
         // "60000,TimeSignature:...".
         String[] parts = text.substring("FutureNonTickableSignatureTimer:".length()).split(",", 2);
         FutureTimer timer = new FutureTimer();
         if (parts.length == 2) {
            timer.signature = TimeSignature.parse(parts[1]);
            timer.offsetMillis = Long.parseLong(parts[0]);
            return timer;
         }
      }

      return null;
   }

   public long remainingMillis(TimeSignature now) {
      // Uses the same clock order as TimeSignature.compareTo. With an anchor at 10,000, an offset
      // of 60,000 and now at 40,000, 30,000 ms remain.
      if (this.signature.sessionId == now.sessionId) {
         return this.signature.monotonicMillis + this.offsetMillis - now.monotonicMillis;
      } else if (this.signature.hasBootCount && now.hasBootCount && this.signature.bootCount == now.bootCount) {
         return this.signature.monotonicMillis + this.offsetMillis - now.monotonicMillis;
      } else {
         return this.signature.uptimeMillis != 0L && now.uptimeMillis != 0L ? this.signature.uptimeMillis + this.offsetMillis - now.uptimeMillis : this.signature.wallTimeMillis + this.offsetMillis - now.wallTimeMillis;
      }
   }

   public boolean isDue(TimeSignature now) {
      return this.remainingMillis(now) <= 0L;
   }

   public void advance(TimeSignature now) {
      // Subtracting the elapsed time leaves the remaining time unchanged: an offset of 60,000
      // after 20,000 ms becomes 40,000, measured from now.
      int elapsed = now.compareTo(this.signature);
      this.offsetMillis -= (long)elapsed;
      this.signature = now.copy();
   }

   @Override
   public String toString() {
      return "FutureNonTickableSignatureTimer:" + this.offsetMillis + "," + this.signature;
   }
}
