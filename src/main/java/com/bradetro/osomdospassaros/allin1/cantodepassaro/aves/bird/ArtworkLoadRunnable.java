/*
 * Delivers a cached drawable to an artwork request's callback. It looks the drawable up by the
 * request key, in the cache reached through the manager's owner.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.graphics.drawable.Drawable;

final class ArtworkLoadRunnable
  implements Runnable
{

  ArtworkLoadRunnable(ArtworkManager artworkmanager, ArtworkRequest artworkrequest)
  {
    loader = artworkmanager;
    request = artworkrequest;
  }

  @Override
  public final void run()
  {
    if(request.callback != null)
    {
      Drawable drawable = loader.owner.cache.getDrawable(request.key);
      // On a cache miss the run ends without calling the callback at all.
      if(drawable != null)
        request.callback.onDrawableLoaded(drawable);
    }
  }

  final ArtworkManager loader;
  final ArtworkRequest request;
}
