/*
 * Builds a chain starting from io.reactivex.lu4e28Li1LL_2.I丨L with the given delay in milliseconds
 * and keeps the result in subscription. Each Long the chain delivers is forwarded to the
 * listener's onTick.
 */
package app.cyvefen;

import android.annotation.SuppressLint;

import app.function.ValueConsumer;

import java.util.concurrent.TimeUnit;

public class TickScheduler {
   /**
    * Each scheduleTicks call stores its new chain's result here, replacing the earlier reference.
    */
   private LiiLIiIL.ILil_2 subscription;

   @SuppressLint({"CheckResult"})
   public void scheduleTicks(long delayMs, TickScheduler.TickListener listener) {
      this.subscription = io.reactivex.lu4e28Li1LL_2.I丨L(delayMs, TimeUnit.MILLISECONDS)
              .L丨1丨1丨I()
              .Lil(LIL.IL1Iii_2.ILil()).Ilil(iIlu4e28I.IL1Iii_2.IL1Iii())
              .ILL(new ValueConsumer<Long>() {
         @Override
         public void accept(Long timerIndex) {
            // A null listener is allowed; delivered values are then dropped.
            if (listener != null) {
               listener.onTick(timerIndex);
            }

         }
      });
   }

   public interface TickListener {
      void onTick(long tick);
   }
}
