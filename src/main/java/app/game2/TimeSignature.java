/*
 * Records one moment on several clocks at once: wall time, a monotonic time, an NTP-adjusted
 * uptime, the boot count and the session id, filled in by a Clock's stamp. compareTo and
 * FutureTimer pick the clock both signatures share, and toString and parse keep the eight values
 * as comma-separated text.
 */
package app.game2;

import app.chest.save.MatchGame;

public class TimeSignature implements Comparable<TimeSignature> {
   /**
    * Replaceable. The default measures time with System.nanoTime, while ActivityStamper uses the
    * Android since-boot clock.
    */
   public static TimeSignature.Clock clock = new TimeSignature.DefaultClock();
   public long uptimeMillis;
   public long elapsedMillis;
   public long wallTimeMillis;
   public long monotonicMillis;
   public float scale;
   public int sessionId;
   public boolean hasBootCount;
   public int bootCount;

   public static long now() {
      return clock.nowMillis();
   }

   public static TimeSignature parse(String text) {
      if (text.startsWith("TimeSignature:")) {
         String[] parts = text.substring("TimeSignature:".length()).split(",");
         TimeSignature signature = new TimeSignature();
         // Values are read from the end. Eight values include the boot fields, six begin at
         // sessionId, and fewer than six throw ArrayIndexOutOfBoundsException.
         int index = parts.length - 1;
         // the two boot-count fields are only present in signatures with eight values
         if (index == 7) {
            signature.bootCount = Integer.parseInt(parts[index]);
            --index;
            signature.hasBootCount = Boolean.parseBoolean(parts[index]);
            --index;
         }

         signature.sessionId = Integer.parseInt(parts[index]);
         --index;
         signature.scale = Float.parseFloat(parts[index]);
         --index;
         signature.monotonicMillis = Long.parseLong(parts[index]);
         --index;
         signature.wallTimeMillis = Long.parseLong(parts[index]);
         --index;
         signature.elapsedMillis = Long.parseLong(parts[index]);
         --index;
         signature.uptimeMillis = Long.parseLong(parts[index]);
         return signature;
      } else {
         return null;
      }
   }

   @Override
   public int compareTo(TimeSignature other) {
      // A shared session or boot compares monotonic times, two nonzero uptimes compare those, and
      // otherwise wall time is used. The result is this minus other in milliseconds, positive when
      // this is later: 5,000 against 2,000 gives 3,000.
      if (other.sessionId == this.sessionId) {
         return (int)(this.monotonicMillis - other.monotonicMillis);
      } else if (other.hasBootCount && this.hasBootCount && other.bootCount == this.bootCount) {
         return (int)(this.monotonicMillis - other.monotonicMillis);
      } else if (other.uptimeMillis != 0L && this.uptimeMillis != 0L) {
         return (int)(this.uptimeMillis - other.uptimeMillis);
      } else {
         return (int)(this.wallTimeMillis - other.wallTimeMillis);
      }
   }

   public TimeSignature copy() {
      TimeSignature signature = new TimeSignature();
      signature.uptimeMillis = this.uptimeMillis;
      signature.elapsedMillis = this.elapsedMillis;
      signature.wallTimeMillis = this.wallTimeMillis;
      signature.monotonicMillis = this.monotonicMillis;
      signature.scale = this.scale;
      signature.sessionId = this.sessionId;
      signature.bootCount = this.bootCount;
      signature.hasBootCount = this.hasBootCount;
      return signature;
   }

   @Override
   public String toString() {
      return "TimeSignature:" + this.uptimeMillis + "," + this.elapsedMillis + "," + this.wallTimeMillis + "," + this.monotonicMillis + "," + this.scale + "," + this.sessionId + "," + this.hasBootCount + "," + this.bootCount;
   }

   public interface Clock {
      void stamp(TimeSignature signature);

      long nowMillis();
   }

   public static class DefaultClock implements TimeSignature.Clock {
      @Override
      public void stamp(TimeSignature signature) {
         signature.wallTimeMillis = System.currentTimeMillis();
         // Nanoseconds become milliseconds, so 3,500,000,000 ns is 3,500 ms. This clock leaves
         // uptime at 0 and hasBootCount false, so two of its signatures from different sessions
         // are compared by wall time.
         signature.monotonicMillis = System.nanoTime() / 1000000L;
         signature.scale = MatchGame.elapsedTime;
         signature.sessionId = MatchGame.launchCount;
      }

      @Override
      public long nowMillis() {
         return System.nanoTime() / 1000000L;
      }
   }
}
