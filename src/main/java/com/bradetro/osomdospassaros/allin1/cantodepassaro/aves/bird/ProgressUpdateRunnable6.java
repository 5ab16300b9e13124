/*
 * Copies the audio service's playback position into the owner's seek bar and time label, and
 * reposts the owner's progressUpdater every second while playback continues.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

final class ProgressUpdateRunnable6
        implements Runnable
{
    final Audio154711 owner;

    ProgressUpdateRunnable6( Audio154711 activity )
    {

        owner = activity;
    }

    @Override
    public final void run()
    {
        if ( owner.audioService != null )
        {
            if ( owner.seekBar != null )
            {
                int position = owner.audioService.getPosition();
                // A position of -1 is passed to the bar as is but shown as 0:00.
                if ( position != -1 )
                {
                    owner.seekBar.setProgress( position );
                    owner.setTimeText( Audio154711.formatTime( position ) );
                }
                else
                {
                    owner.seekBar.setProgress( position );
                    owner.setTimeText( "0:00" );
                }
                // Once playback stops the chain ends; something must post the updater again to
                // resume it.
                if ( owner.audioService.isPlaying() )
                {
                    owner.seekBar.postDelayed( owner.progressUpdater, 1000L );
                }
            }
            else
            {
                Audio154711.access$4000();
            }
        }
    }
}
