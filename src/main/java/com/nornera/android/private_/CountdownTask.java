/*
 * Runs onComplete once a preset number of countDown calls have arrived, and init must be called
 * first to set that number.
 */
package com.nornera.android.private_;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class CountdownTask
{
  private AtomicInteger pendingCount;

  public void countDown()
  {
    // Only the call that reaches exactly zero fires; after init(0) the first call reaches -1, so
    // it never fires.
    if( pendingCount.decrementAndGet() == 0 )
    {
      onComplete();
    }
  }

  public void init( int pendingFor )
  {
    this.pendingCount = new AtomicInteger( pendingFor );
  }

  public abstract void onComplete();
}
