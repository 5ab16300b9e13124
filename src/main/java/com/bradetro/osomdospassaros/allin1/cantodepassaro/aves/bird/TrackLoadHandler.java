package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

/**
 * Load listener bound to one AudioItem. Results are stored on the host for that item.
 */
final class TrackLoadHandler implements LoadListener {
   
   final Audio154706 host;
   
   final AudioItem item;
   
   TrackLoadHandler(Audio154706 host, AudioItem item) {
      this.host = host;
      this.item = item;
   }

   /**
    * Called when a remote track is successfully
    * loaded. 
    * 
    * @param trackInfo Has data about the track
    */
   @Override
   public final void onLoaded(TrackInfo2 trackInfo) {
      host.setTrackInfo(item, trackInfo);
   }
   
   /**
    * Called when an error occurs. For some error codes
    * the failed source is remembered.
    * 
    * @param err Source that failed 
    * @param errorCode Code 
    */
   @Override
   public final void onError(String err, int errorCode) {
      // The message is built but not used further here.
      String m = "onError: " + errorCode + " for: " + err;
      
      switch (errorCode) {
      
      // Only codes -3 and -1 record the failed source on the host. All other codes are ignored.
      case -3:
      case -1:  
         host.errorUrl = err;
         break;
      default:
         break;
      } 
   }
}
