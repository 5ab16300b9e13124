package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.widget.SeekBar;

/**
 * Turns user drags on the Audio154711 progress bar into seeks on the audio service and keeps the
 * time label in step.
 */
final class ProgressSeekListener5
        implements SeekBar.OnSeekBarChangeListener
{
    final Audio154711 owner;

    ProgressSeekListener5( Audio154711 activity )
    {

        owner = activity;
    }

    @Override
    public final void onProgressChanged( SeekBar unused, int progress, boolean fromUser )
    {
        // Programmatic setProgress calls, such as the periodic progress updates, report fromUser
        // false and are skipped, so they never cause seeks; the label changes even when seeking is
        // refused.
        if ( fromUser && owner.audioService != null )
        {
            if ( owner.canSeek() )
            {
                owner.audioService.seekTo( progress );
            }
            owner.setTimeText( Audio154711.formatTime( progress ) );
        }
    }

    @Override
    public final void onStartTrackingTouch( SeekBar unused )
    {
    }

    @Override
    public final void onStopTrackingTouch( SeekBar unused )
    {
    }
}
