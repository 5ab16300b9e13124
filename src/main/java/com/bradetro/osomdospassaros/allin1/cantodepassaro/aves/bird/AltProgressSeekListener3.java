/*
 * Turns user drags on the Audio154712 progress bar into seeks on the audio service and keeps the
 * time label in step.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.widget.SeekBar;

final class AltProgressSeekListener3
        implements SeekBar.OnSeekBarChangeListener
{
    final Audio154712 owner;

    AltProgressSeekListener3( Audio154712 activity )
    {

        owner = activity;
    }

    @Override
    public final void onProgressChanged( SeekBar unused, int progress, boolean fromUser )
    {
        // Programmatic setProgress calls arrive with fromUser false and are ignored, so the bar's
        // own updates never feed back into seeks; the label updates even when seeking is refused.
        if ( fromUser && owner.audioService != null )
        {
            if ( owner.canSeek() )
            {
                owner.audioService.seekTo( progress );
            }
            owner.setTimeText( Audio154712.formatTime( progress ) );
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
