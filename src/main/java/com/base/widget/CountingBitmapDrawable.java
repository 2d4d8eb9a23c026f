/*
 * Tracks how many holders display a bitmap and recycles it once no count is positive. setInUse
 * changes referenceCount under the object lock, then recycleIfUnused checks the counts and the
 * bitmap state.
 */
package com.base.widget;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.base.util.Logger;

public class CountingBitmapDrawable extends BitmapDrawable
{
  private int cacheCount;
  private int referenceCount;
  private boolean wasReferenced;

  public void setInUse(boolean inUse)
  {
	 synchronized (this)
    {
      if (inUse)
      {
        this.referenceCount += 1;
        this.wasReferenced = true;
      }
      else
      {
        this.referenceCount -= 1;
      }
    }
    // Runs after the lock is released; recycleIfUnused takes the same lock itself. A drawable
    // never marked in use keeps wasReferenced false and is never recycled.
    recycleIfUnused();
  }

  private synchronized void recycleIfUnused()
  {
    // Example: setInUse(true) then setInUse(false) takes referenceCount 1 → 0 with wasReferenced
    // true, so a bitmap that is still valid gets recycled.
    if ((this.cacheCount <= 0) && (this.referenceCount <= 0) && (this.wasReferenced) && (isBitmapValid()))
    {
      if (Logger.debugEnabled)
        Logger.debug("CountingBitmapDrawable", "No longer being used or cached so recycling. " + toString());

      try {
		getBitmap().recycle();
      } catch (Exception e) {
		e.printStackTrace();
	}
    }
  }

  private synchronized boolean isBitmapValid()
  {
    Bitmap bitmap = getBitmap();
    return (bitmap != null) && (!bitmap.isRecycled());
  }
}
