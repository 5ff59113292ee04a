/*
 * Allows one holder at a time, at least interval milliseconds apart: tryAcquire succeeds only
 * while nothing is held and more than interval ms have passed since the last reset, and reset
 * releases the hold and restarts the timer.
 */
package com.nornera.android.private_;

import java.util.concurrent.atomic.AtomicBoolean;

public final class Throttle
{
  long interval;
  AtomicBoolean running;
  long lastTime;

  public Throttle( long interval )
  {
    this.interval = interval;
    this.running = new AtomicBoolean( false );
  }

  public final boolean tryAcquire()
  {
    if( this.running.compareAndSet( false, true ) )
    {
      final long current = System.currentTimeMillis();
      final long elapsed = current - lastTime;
      // With interval 1000 and a reset at 5000 ms, a tryAcquire at 5800 fails and one at 6001
      // succeeds.
      if( elapsed > interval )
      {
        return true;
      }

      /*unlock*/
      this.running.set( false );
    }
    return false;
  }

  public final void reset()
  {
    this.running.set( false );
    this.lastTime = System.currentTimeMillis();
  }
}
