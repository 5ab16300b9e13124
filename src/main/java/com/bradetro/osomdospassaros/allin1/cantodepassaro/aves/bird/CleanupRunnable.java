/*
 * Stops and then releases the resource held by the given callback; that resource must be set
 * before this runs.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

final class CleanupRunnable
        implements Runnable
{
    final ReleaseCallback target;

    CleanupRunnable( ReleaseCallback callback )
    {

        target = callback;
    }

    @Override
    public final void run()
    {

        target.resource.stop();
        target.resource.release();
    }
}
