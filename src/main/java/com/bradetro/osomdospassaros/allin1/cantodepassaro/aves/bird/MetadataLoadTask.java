package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.res.AssetFileDescriptor;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import java.io.IOException;

/**
 * Reads tags from an asset descriptor off the main thread and passes the result to one listener; a
 * cancelled task delivers nothing.
 */
public final class MetadataLoadTask extends AsyncTask
  implements TaskLoader
{

  public MetadataLoadTask(TrackInfoCallback6 l)
  {
    listener = l;
  }

  /**
   * Only the first descriptor is read; a null first entry or any runtime failure yields
   * TrackInfo2.empty() rather than null.
   */
  private static TrackInfo2 loadMetadata(AssetFileDescriptor afd[])
  {
    MediaMetadataRetriever mediametadataretriever = new MediaMetadataRetriever();
    if(afd[0] != null)
    {
      try
      {
        AssetFileDescriptor assetfiledescriptor = afd[0];
        mediametadataretriever.setDataSource(assetfiledescriptor.getFileDescriptor(), assetfiledescriptor.getStartOffset(), assetfiledescriptor.getLength());
        // Artist falls back to the album artist when no artist tag is present
        return (new TrackMetadataBuilder()).title(mediametadataretriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE)).artist(mediametadataretriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST) != null ? mediametadataretriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST) : mediametadataretriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUMARTIST)).album(mediametadataretriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM)).year(mediametadataretriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_YEAR)).duration(mediametadataretriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)).genre(mediametadataretriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_GENRE)).build();
      }
      catch(IllegalArgumentException illegalargumentexception)
      {
        illegalargumentexception.printStackTrace();
      }
      catch(RuntimeException runtimeexception)
      {
        runtimeexception.printStackTrace();
      }
      finally
      {
        // Runs on both the success and failure paths, so the retriever is released even after the
        // builder has produced its result.
        // release() declares IOException since API 29
        try
        {
          mediametadataretriever.release();
        }
        catch(IOException ioexception)
        {
          ioexception.printStackTrace();
        }
      }
    }
    return TrackInfo2.empty();
  }

  @Override
  protected final Object doInBackground(Object aobj[])
  {
    return loadMetadata((AssetFileDescriptor[])aobj);
  }

  /**
   * Dropping the listener here means a late onPostExecute cannot call back into a finished screen.
   */
  @Override
  protected final void onCancelled()
  {
    listener = null;
  }

  @Override
  protected final void onPostExecute(Object obj)
  {
    TrackInfo2 trackinfo = (TrackInfo2)obj;
    // Both checks are needed: isCancelled covers a cancel racing completion, and the null check
    // covers onCancelled having run.
    if(!isCancelled() && listener != null)
      listener.onTrackInfo(trackinfo);
  }

  private TrackInfoCallback6 listener;
}
