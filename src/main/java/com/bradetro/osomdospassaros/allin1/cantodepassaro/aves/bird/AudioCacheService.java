/*
 * Runs a background service that owns an in-memory audio cache map and answers the CacheStore
 * calls against it, returning empty defaults once the map has been cleared. Heavy work goes to
 * other services by intent: FileDownloader fetches files, AudioCacheSaver writes the map and
 * AudioCacheLoader reads it back. Three nested receivers, registered in onCreate, turn those
 * services' result broadcasts into status changes and into this service's own broadcasts for
 * screens. The saving and loading flags and names, pendingFileName and cacheFileName are shared by
 * requestCache, saveCache, loadCache and the receivers, so a switch of cache file runs as
 * save-current, then load-pending. onDestroy unregisters the receivers, saves once more and drops
 * the map.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import java.io.File;
import java.util.ArrayList;

    /*Service -> Activity.*/
    /*AudioCacheService.DOWNLOADING_BROADCAST - inicio do download*/
    /*AudioCacheService.ERROR_BROADCAST - erro*/
    /*AudioCacheService.DOWNLOADED_BROADCAST - arquivo salvo no destino*/
    /*AudioCacheService.STATUS_CHANGE_BROADCAST - status alterado*/
    /*AudioCacheService.ALREADY_IN_CACHE_BROADCAST - arquivo já está no cache*/
public class AudioCacheService extends Service implements CacheStore {
    /**
     * Action names for the broadcasts this service sends; each is the shared base plus a suffix,
     * so a listener must match the full concatenated string.
     */
    private static final String BROADCAST_BASE = "com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.AudioCache.broadcast";
    private static final String DOWNLOADED_BROADCAST = BROADCAST_BASE + ".DOWNLOADED";
    private static final String STATUS_CHANGE_BROADCAST = BROADCAST_BASE + ".STATUS_CHANGE";
    private static final String DOWNLOADING_BROADCAST = BROADCAST_BASE + ".DOWNLOADING";
    private static final String ERROR_BROADCAST = BROADCAST_BASE + ".ERROR";
    private static final String ALREADY_IN_CACHE_BROADCAST = BROADCAST_BASE + ".ALREADY_IN_CACHE";
    private static final String DELETED_BROADCAST = BROADCAST_BASE + ".DELETED";
    private static final String SAVED_BROADCAST = BROADCAST_BASE + ".SAVED";
    private static final String LOADED_BROADCAST = BROADCAST_BASE + ".LOADED";
    private static final String CANCELLED_BROADCAST = BROADCAST_BASE + ".CANCELLED";

    /**
     * Used when a SAVE_CACHE or LOAD_CACHE intent carries no file name or an empty one.
     */
    private static final String DEFAULT_CACHE_FILENAME = "com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird_cache.dat";

    /**
     * Actions accepted by onStartCommand; SET_ITEM is matched there but has no effect.
     */
    private static final String ACTION_START = "com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.AudioCache.action.START";
    private static final String ACTION_SAVE_CACHE = "com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.AudioCache.action.SAVE_CACHE";
    private static final String ACTION_LOAD_CACHE = "com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.AudioCache.action.LOAD_CACHE";
    private static final String ACTION_SET_ITEM = "com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.AudioCache.action.SET_ITEM";
    private static final String ACTION_DOWNLOAD = "com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.AudioCache.action.DOWNLOAD";
    private static final String ACTION_DELETE = "com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.AudioCache.action.DELETE";

    /**
     * Extra keys put on the intents sent to the helper services and read back from their
     * broadcasts in the receivers below; both sides must use the same key.
     */
    static final String EXTRA_FILENAME = "com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.FILENAME";
    static final String EXTRA_ACCEPT_HEADER = "com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.ACCEPT_HEADER";
    static final String EXTRA_AUTOPLAY = "com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.AUTOPLAY";
    static final String EXTRA_OVERWRITE = "com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.OVERWRITE";
    static final String EXTRA_ERROR_MESSAGE = "com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.ERROR_MESSAGE";
    static final String EXTRA_UNACCEPTABLE_MIME_TYPES = "com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.UNACCEPTABLE_MIME_TYPES";
    static final String EXTRA_FROM_URI = "com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.FROM_URI";
    static final String EXTRA_TO_PATH = "com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.TO_PATH";
    /**
     * Only this class writes these two extras, into the status-change and error broadcasts.
     */
    private static final String EXTRA_STATUS = "com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.STATUS";
    private static final String EXTRA_FILE = "com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.FILE";
    static final String EXTRA_AUDIO_CACHE = "com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.AUDIO_CACHE";
    private final Handler handler = new Handler();
    /**
     * Name of the cache file now loaded into the map; it stays empty until the first LOADED
     * result, and while empty no save happens in onDestroy.
     */
    String cacheFileName = "";
    /**
     * File asked for by requestCache while another one was loaded; it is loaded once the save of
     * the current file ends in SAVED, CANCELLED or ERROR.
     */
    String pendingFileName = "";
    /**
     * Starts as a fresh map, is replaced by the map parcelled back from AudioCacheLoader and is
     * set to null in onDestroy, which is why the delegating methods check it for null.
     */
    CacheStore cache = new AudioCacheMap();
    /**
     * Set through setListener; the map itself gets a separate CacheSyncListener.
     */
    CacheListener listener;
    private FileDownloaderReceiver downloaderReceiver;
    private AudioCacheSaverReceiver saverReceiver;
    private AudioCacheLoaderReceiver loaderReceiver;
    /**
     * Each flag and name pair marks a save or load in flight: the name blocks a second request for
     * the same file and lets the receivers ignore results for any other file, and the pair is
     * reset when its result arrives or the service is destroyed.
     */
    boolean saving;
    String savingFileName;
    boolean loading;
    String loadingFileName;

    /**
     * From Android 13 (TIRAMISU) a runtime receiver must state whether it is exported;
     * RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out, while older versions use the
     * two-argument call.
     */
    private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        else registerReceiver(receiver, filter);
    }

    /**
     * Hands the whole map to AudioCacheSaver as a parcelable extra, so the cast requires cache to
     * be an AudioCacheMap. Nothing happens for a null or empty name, a cleared map, or a name
     * already being saved, so repeated requests for one file start one save until
     * AudioCacheSaverReceiver clears savingFileName.
     */
    private void saveCache(String fileName) {
        if(fileName != null && fileName.length() > 0 && cache != null && !fileName.equals(savingFileName)) {
            Intent intent = new Intent(this, AudioCacheSaver.class);
            intent.putExtra(EXTRA_AUDIO_CACHE, (AudioCacheMap)cache);
            intent.putExtra(EXTRA_FILENAME, fileName);

            // Recorded before the saver starts so the receiver can match the SAVED, CANCELLED or
            // ERROR broadcast to this request.
            saving = true;
            savingFileName = fileName;

            startService(intent);
        }
    }

    /**
     * Like the other delegating accessors, falls back to an empty value when onDestroy has cleared
     * the map.
     */
    @Override
    public final CacheItem getItem(String fromURI) { return cache != null? cache.getItem(fromURI) : CacheItem.empty(); }

    @Override
    public final String getCacheDirPath() { return cache != null? cache.getCacheDirPath() : ""; }

    /**
     * Only stored on the service; it is not passed to the map, whose listener is the
     * CacheSyncListener installed in onCreate or on load.
     */
    @Override
    public final void setListener(CacheListener listener) {
        this.listener = listener;
    }

    @Override
    public final void setProgress(String fromURI, int progress) {
        if(cache != null) cache.setProgress(fromURI, progress);
    }

    @Override
    public final void setProgressAndStatus(String fromURI, int progress, CacheStatus status) {
        if(cache != null) cache.setProgressAndStatus(fromURI, progress, status);
    }

    @Override
    public final void setStatus(String fromURI, CacheStatus status) {
        if(cache != null) cache.setStatus(fromURI, status);
    }

    @Override
    public final void setPath(String fromURI, String path) {
        if(cache != null) cache.setPath(fromURI, path);
    }

    /**
     * Tells screens a file finished downloading, passing on the autoplay flag that came with the
     * download's result broadcast.
     */
    final void broadcastDownloaded(String fromURI, String toPath, boolean autoplay) {
        Intent intent = new Intent();
        intent.setAction(DOWNLOADED_BROADCAST);
        intent.addCategory(Intent.CATEGORY_DEFAULT);

        intent.putExtra(EXTRA_FROM_URI, fromURI);
        intent.putExtra(EXTRA_TO_PATH, toPath);
        intent.putExtra(EXTRA_AUTOPLAY, autoplay);

        sendBroadcast(intent);
    }

    @Override
    public final void setDownloaded(String fromURI, boolean downloaded) {
        if(cache != null) cache.setDownloaded(fromURI, downloaded);
    }

    /**
     * Returns true when a download was started or the file was found already cached, and false for
     * a cleared map, an empty URI or no network. Example: with overwriteIfExists false and an
     * entry whose file exists, the status becomes READY and ALREADY_IN_CACHE is broadcast without
     * using the network; if that file is missing, the code falls through and downloads it again.
     */
    public final boolean download(String fromURI, boolean overwriteIfExists, final boolean autoplay) {

        if(cache == null || fromURI == null || fromURI.length() <= 0) return false;

        if(!overwriteIfExists && cache.hasItem(fromURI)) {

            final String path = cache.getFilePath(fromURI);
            // An entry alone is not enough; the file on disk is checked before a cache hit is
            // reported.
            if (new File(path).exists()) {

                cache.setStatus(fromURI, CacheStatus.READY);
                Intent intent = new Intent();
                intent.setAction(ALREADY_IN_CACHE_BROADCAST);
                intent.addCategory(Intent.CATEGORY_DEFAULT);

                intent.putExtra(EXTRA_FROM_URI, fromURI);
                intent.putExtra(EXTRA_TO_PATH, path);
                intent.putExtra(EXTRA_AUTOPLAY, autoplay);

                sendBroadcast(intent);
                return true;
            }
        }

        // Checked only after the cache-hit path, so files already cached are still reported while
        // offline.
        if(!ConnectivityChecker.isConnected()) return false;

        // QUEUED is set before the downloader starts; FileDownloaderReceiver later moves the entry
        // to DOWNLOADING, DOWNLOADED, CANCELLED or ERROR, and cancelDownload acts on QUEUED too.
        cache.setStatus(fromURI, CacheStatus.QUEUED);
        File dir = new File(cache.getCacheDirPath());
        // Makes the cache directory, and any missing parents, before the download starts.
        dir.mkdirs();
        // The temp path is stored on the entry before getFilePath is asked for the downloader's
        // target on the lines below.
        String tempPath = cache.createTempPath(fromURI);
        cache.setPath(fromURI, tempPath);

        Intent intent = new Intent(this, FileDownloader.class);
        intent.putExtra(EXTRA_FROM_URI, fromURI);
        intent.putExtra(EXTRA_TO_PATH, cache.getFilePath(fromURI));

        // Asks for any audio type and names text/html as an unacceptable MIME type; overwrite is
        // sent as false whatever the caller passed, since the caller's flag only steers the
        // cache-hit check above.
        intent.putExtra(EXTRA_ACCEPT_HEADER, "audio/*");
        intent.putExtra(EXTRA_AUTOPLAY, autoplay);
        intent.putExtra(EXTRA_OVERWRITE, false);

        ArrayList<String> list = new ArrayList<>();
        list.add("text/html");
        intent.putStringArrayListExtra(EXTRA_UNACCEPTABLE_MIME_TYPES, list);

        startService(intent);

        return true;
    }

    /**
     * Error broadcast with no message; EXTRA_FILE is set to an empty string rather than left out.
     */
    final void broadcastError() {
        Intent intent = new Intent();
        intent.setAction(ERROR_BROADCAST);
        intent.addCategory(Intent.CATEGORY_DEFAULT);

        intent.putExtra(EXTRA_FILE, "");

        sendBroadcast(intent);
    }

    /**
     * The status travels as its name() string, which CacheStatus.valueOf turns back into the
     * constant.
     */
    final void broadcastStatusChange(String fromURI, CacheStatus status) {
        Intent intent = new Intent();
        intent.setAction(STATUS_CHANGE_BROADCAST);
        intent.addCategory(Intent.CATEGORY_DEFAULT);

        intent.putExtra(EXTRA_STATUS, status.name());
        intent.putExtra(EXTRA_FILE, fromURI);

        sendBroadcast(intent);
    }

    /**
     * Sent when FileDownloader reports it has begun, not when the request is queued.
     */
    final void broadcastDownloading(String fromURI, String toPath) {
        Intent intent = new Intent();
        intent.setAction(DOWNLOADING_BROADCAST);
        intent.addCategory(Intent.CATEGORY_DEFAULT);

        intent.putExtra(EXTRA_FROM_URI, fromURI);
        intent.putExtra(EXTRA_TO_PATH, toPath);

        sendBroadcast(intent);
    }

    @Override
    public final boolean hasItemInMemory(String fromURI) {
        return cache != null? cache.hasItemInMemory(fromURI) : false;
    }

    /**
     * Carries the source URI and the local path under the same keys as the download broadcasts.
     */
    final void broadcastDeleted(String fromURI, String toPath) {
        Intent intent = new Intent();
        intent.setAction(DELETED_BROADCAST);
        intent.addCategory(Intent.CATEGORY_DEFAULT);

        intent.putExtra(EXTRA_FROM_URI, fromURI);
        intent.putExtra(EXTRA_TO_PATH, toPath);

        sendBroadcast(intent);
    }

    @Override
    public final boolean hasItem(String fromURI) {
        return cache != null? cache.hasItem(fromURI) : false;
    }

    /**
     * NONE when the map has been cleared.
     */
    @Override
    public final CacheStatus getStatus(String fromURI) {
        return cache != null? cache.getStatus(fromURI) : CacheStatus.NONE;
    }

    /**
     * Carries the URI in EXTRA_FILE together with a message in EXTRA_ERROR_MESSAGE.
     */
    final void broadcastError(String fromURI, String msg) {
        Intent intent = new Intent();
        intent.setAction(ERROR_BROADCAST);
        intent.addCategory(Intent.CATEGORY_DEFAULT);

        intent.putExtra(EXTRA_ERROR_MESSAGE, msg);
        intent.putExtra(EXTRA_FILE, fromURI);

        sendBroadcast(intent);
    }

    @Override
    public final String getFilePath(String fromURI) {
        return cache != null? cache.getFilePath(fromURI) : "";
    }

    @Override
    public final String getFileName(String fromURI) {
        return cache != null? cache.getFileName(fromURI) : "";
    }

    @Override
    public final String createTempPath(String toURI) {
        return cache != null? cache.createTempPath(toURI) : "";
    }

    /**
     * Each bind gets a new ServiceBinder wrapping this service.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return new ServiceBinder(this);
    }

    /**
     * Returning true asks the system to call onRebind when clients bind again after all had
     * unbound.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        return true;
    }

    /**
     * Keeps a surviving map unless it is null or the shared EMPTY instance, then attaches a
     * CacheSyncListener for this service to it.
     */
    @Override
    public void onCreate() {

        if(cache == null || cache == AudioCacheMap.EMPTY) cache = new AudioCacheMap();
        cache.setListener(new CacheSyncListener(this));
        // Where the map keeps its files, and what ConnectivityChecker asks about the network.
        AudioCacheMap.cacheDirPath = getCacheDir().getPath();
        ConnectivityChecker.context = getApplicationContext();

        // Each receiver is created and registered only if not already present, so a repeated
        // onCreate does not register it twice.
        if(downloaderReceiver == null) {

            // The actions listed here must match those FileDownloaderReceiver handles; an action
            // left out is never delivered to it.
            IntentFilter filter = new IntentFilter("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.FileDownloader.broadcast.DOWNLOADED");
            filter.addAction("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.FileDownloader.broadcast.DOWNLOADING");
            filter.addAction("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.FileDownloader.broadcast.CANCELLED");
            filter.addAction("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.FileDownloader.broadcast.ERROR");
            filter.addCategory(Intent.CATEGORY_DEFAULT);

            downloaderReceiver = new FileDownloaderReceiver(this);
            if(downloaderReceiver != null) registerAppReceiver(downloaderReceiver, filter);
        }

        if(saverReceiver == null) {

            IntentFilter filter = new IntentFilter("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.AudioCacheSaver.broadcast.SAVED");
            filter.addAction("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.AudioCacheSaver.broadcast.CANCELLED");
            filter.addAction("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.AudioCacheSaver.broadcast.ERROR");
            filter.addCategory(Intent.CATEGORY_DEFAULT);

            saverReceiver = new AudioCacheSaverReceiver(this);
            if(saverReceiver != null) {
                registerAppReceiver(saverReceiver, filter);
                // A newly registered saver receiver starts with no save in flight.
                saving = false;
                savingFileName = "";
            }
        }

        if(loaderReceiver == null) {

            IntentFilter filter = new IntentFilter("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.AudioCacheLoader.broadcast.LOADED");
            filter.addAction("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.AudioCacheLoader.broadcast.CANCELLED");
            filter.addAction("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.AudioCacheLoader.broadcast.ERROR");
            filter.addCategory(Intent.CATEGORY_DEFAULT);

            loaderReceiver = new AudioCacheLoaderReceiver(this);
            if(loaderReceiver != null) {
                registerAppReceiver(loaderReceiver, filter);
                loading = false;
                loadingFileName = "";
            }
        }
    }

    /**
     * Receivers are unregistered first, so the final save started below cannot report back here.
     * Clearing savingFileName also keeps that final save from being skipped as a duplicate of an
     * earlier one.
     */
    @Override
    public void onDestroy() {

        if(downloaderReceiver != null) {
            unregisterReceiver(downloaderReceiver);
            downloaderReceiver = null;
        }

        if(saverReceiver != null) {
            unregisterReceiver(saverReceiver);
            saverReceiver = null;
            saving = false;
            savingFileName = "";
        }

        if(loaderReceiver != null) {
            unregisterReceiver(loaderReceiver);
            loaderReceiver = null;
            loading = false;
            loadingFileName = "";
        }

        // Does nothing when no cache file was ever loaded, because cacheFileName is still empty.
        saveCache(cacheFileName);

        // Detaching the listener before dropping the map stops the map from calling back into a
        // destroyed service.
        if(cache != null) cache.setListener(null);
        cache = null;
    }

    /**
     * Dispatches on the intent action; DOWNLOAD reads overwrite and autoplay with false as the
     * default, and unrecognised actions are ignored. START_NOT_STICKY means the system does not
     * restart the service after killing it unless start requests are still pending.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        final String action = intent.getAction();

        // START needs no work here.
        if(action.equals(ACTION_START)) {
        }else if(action.equals(ACTION_SAVE_CACHE)) {

            String fileName = intent.getStringExtra(EXTRA_FILENAME);
            // Example: SAVE_CACHE with no file name extra saves to DEFAULT_CACHE_FILENAME.
            if(fileName == null || fileName.length() == 0) fileName = DEFAULT_CACHE_FILENAME;
            saveCache(fileName);

        }else if(action.equals(ACTION_LOAD_CACHE)) {

            String fileName = intent.getStringExtra(EXTRA_FILENAME);
            if(fileName == null || fileName.length() == 0) fileName = DEFAULT_CACHE_FILENAME;
            loadCache(fileName);

        }else if(action.equals(ACTION_SET_ITEM))
            ;
        else if(action.equals(ACTION_DOWNLOAD)) {

            // The returned flag is dropped; the outcome is reported through the broadcasts sent
            // from download.
            download(intent.getStringExtra(EXTRA_FROM_URI),
                     intent.getBooleanExtra(EXTRA_OVERWRITE, false),
                     intent.getBooleanExtra(EXTRA_AUTOPLAY,false));

        }else if(action.equals(ACTION_DELETE)) {

            // The result is ignored; deletion also needs a network connection, see
            // deleteCachedFile.
            deleteCachedFile(intent.getStringExtra(EXTRA_FROM_URI));

        }

        return START_NOT_STICKY;
    }

    /**
     * Starts AudioCacheLoader for the file unless a load of the same name is in flight; the map is
     * replaced only when LOADED comes back. If this file was the pending one, pending is cleared
     * now so it is not requested again later.
     */
    final void loadCache(String fileName) {
        if(fileName != null && fileName.length() > 0 && cache != null && !fileName.equals(loadingFileName)) {
            Intent intent = new Intent(this, AudioCacheLoader.class);
            intent.putExtra(EXTRA_FILENAME, fileName);

            loading = true;
            loadingFileName = fileName;

            startService(intent);

            if(fileName.equals(pendingFileName)) pendingFileName = "";
        }
    }

    /**
     * Switches the service to another cache file. Example: with file A loaded, requestCache(B)
     * stores B as pending and saves A; when AudioCacheSaverReceiver gets A's SAVED, CANCELLED or
     * ERROR it calls loadCache(B). Calling requestCache(A) again only clears any pending switch.
     */
    public final void requestCache(String fileName) {
        if(fileName == null || fileName.length() <= 0) return;

        // means this is the first cache loading.
        if(cacheFileName == null || cacheFileName.length() == 0) loadCache(fileName);
        else if(!fileName.equals(cacheFileName)) {
            pendingFileName = fileName;
            saveCache(cacheFileName);
        }else pendingFileName = "";
    }

    /**
     * Sends a CANCEL action to FileDownloader for the URI and leaves other statuses alone; the
     * entry's status changes only when FileDownloaderReceiver gets CANCELLED.
     */
    public final void cancelDownload(String fromURI) {

        if(cache == null || fromURI == null || fromURI.length() <= 0) return;

        CacheStatus status = cache.getStatus(fromURI);

        // A queued item's downloader was already started, so it is cancelled like a running one.
        if(status == CacheStatus.QUEUED || status == CacheStatus.DOWNLOADING) {

            Intent intent = new Intent("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.FileDownloader.action.CANCEL",
                    null, getApplicationContext(), FileDownloader.class);
            intent.putExtra(EXTRA_FROM_URI, fromURI);
            startService(intent);

        }
    }

    /**
     * Returns false for a cleared map, an empty URI, no network or an unknown URI, and true
     * otherwise, even when nothing needed deleting.
     */
    public final boolean deleteCachedFile(String fromURI) {

        if(cache == null || fromURI == null || fromURI.length() <= 0 || !ConnectivityChecker.isConnected()) return false;

        if(!cache.hasItem(fromURI)) return false;

        final String path = cache.getFilePath(fromURI);
        // An entry with no path counts as already deleted.
        if(path == null || path.length() <= 0) return true;

        // The file is already gone, so the entry is marked not downloaded and READY at once,
        // without starting a task.
        if(!new File(path).exists()) {

            cache.setDownloaded(fromURI, false);
            cache.setStatus(fromURI, CacheStatus.READY);
            return true;

        }
        // Deletion runs in FileDeleteTask; the callback holds this service, the URI and the path
        // for when it finishes.
        new FileDeleteTask(new FileDeleteCallback(this, fromURI, path)).execute(path);

        return true;
    }

    /**
     * Save and load results are forwarded under this service's own action names with the cache
     * file name, so screens need only listen to this service.
     */
    final void broadcastSaved(String fileName) {
        Intent intent = new Intent();
        intent.setAction(SAVED_BROADCAST);
        intent.addCategory(Intent.CATEGORY_DEFAULT);

        intent.putExtra(EXTRA_FILENAME, fileName);

        sendBroadcast(intent);
    }

    final void broadcastLoaded(String fileName) {
        Intent intent = new Intent();
        intent.setAction(LOADED_BROADCAST);
        intent.addCategory(Intent.CATEGORY_DEFAULT);

        intent.putExtra(EXTRA_FILENAME, fileName);

        sendBroadcast(intent);
    }

    /**
     * Used for both a cancelled save and a cancelled load.
     */
    final void broadcastCancelled(String fileName) {
        Intent intent = new Intent();
        intent.setAction(CANCELLED_BROADCAST);
        intent.addCategory(Intent.CATEGORY_DEFAULT);

        intent.putExtra(EXTRA_FILENAME, fileName);

        sendBroadcast(intent);
    }

    /**
     * Puts its single argument in EXTRA_FILE; FileDownloaderReceiver passes the downloader's error
     * message here.
     */
    final void broadcastError(String file) {
        Intent intent = new Intent();
        intent.setAction(ERROR_BROADCAST);
        intent.addCategory(Intent.CATEGORY_DEFAULT);

        intent.putExtra(EXTRA_FILE, file);

        sendBroadcast(intent);
    }

    // The names the screens' helpers use for the members above.
    public final void setState(String fromURI, CacheStatus status) { setStatus(fromURI, status); }
    public final boolean contains(String fromURI) { return hasItem(fromURI); }
    public final CacheItem get(String fromURI) { return getItem(fromURI); }
    public final void setCached(String fromURI, boolean downloaded) { setDownloaded(fromURI, downloaded); }
    /**
     * Whatever their names, these only set the downloaded flag through setDownloaded; none of them
     * changes status.
     */
    public final void setMarked(String fromURI, boolean downloaded) { setDownloaded(fromURI, downloaded); }
    public final void setKept(String fromURI, boolean downloaded) { setDownloaded(fromURI, downloaded); }
    public final void setKeepCached(String fromURI, boolean downloaded) { setDownloaded(fromURI, downloaded); }
    public final void setDownloading(String fromURI, boolean downloaded) { setDownloaded(fromURI, downloaded); }
    public final void setAvailable(String fromURI, boolean downloaded) { setDownloaded(fromURI, downloaded); }
    /**
     * removeItem and remove also only call setDownloaded with the given flag; no entry is removed.
     */
    public final void removeItem(String fromURI, boolean downloaded) { setDownloaded(fromURI, downloaded); }
    public final void remove(String fromURI, boolean downloaded) { setDownloaded(fromURI, downloaded); }
    public final boolean startDownload(String fromURI, boolean overwriteIfExists, boolean autoplay) { return download(fromURI, overwriteIfExists, autoplay); }
    public final boolean startCaching(String fromURI, boolean overwriteIfExists, boolean autoplay) { return download(fromURI, overwriteIfExists, autoplay); }
    public final boolean requestDownload(String fromURI, boolean overwriteIfExists, boolean autoplay) { return download(fromURI, overwriteIfExists, autoplay); }
    /**
     * setCacheFlags starts a real download, like the three names above it.
     */
    public final boolean setCacheFlags(String fromURI, boolean overwriteIfExists, boolean autoplay) { return download(fromURI, overwriteIfExists, autoplay); }

    /**
     * Turns FileDownloader results into cache status changes and into this service's broadcasts.
     * Results for URIs the current map does not hold in memory change nothing.
     */
    public static class FileDownloaderReceiver extends BroadcastReceiver {

        final AudioCacheService service;
        public FileDownloaderReceiver(AudioCacheService service) {
            this.service = service;
        }

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            if("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.FileDownloader.broadcast.DOWNLOADING".equals(action)) {

                // Each branch drops intents without a URI before touching the map.
                String fromURI_ = intent.getStringExtra(EXTRA_FROM_URI);
                if(fromURI_ == null || fromURI_.length() <= 0) return;
                if(service.cache.hasItemInMemory(fromURI_)) {

                    String toPath = intent.getStringExtra(EXTRA_TO_PATH);
                    service.cache.setStatus(fromURI_, CacheStatus.DOWNLOADING);
                    service.broadcastDownloading(fromURI_, toPath);

                }
            }

            if("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.FileDownloader.broadcast.DOWNLOADED".equals(action)) {

                String fromURI_ = intent.getStringExtra(EXTRA_FROM_URI);
                if(fromURI_ == null || fromURI_.length() <= 0) return;
                if(service.cache.hasItemInMemory(fromURI_)) {
                    String toPath = intent.getStringExtra(EXTRA_TO_PATH);
                    // Marks the entry downloaded with status DOWNLOADED, then forwards the final
                    // path and the autoplay flag sent in the broadcast.
                    service.cache.setDownloaded(fromURI_, true);
                    service.cache.setStatus(fromURI_, CacheStatus.DOWNLOADED);

                    boolean autoplay = intent.getBooleanExtra(EXTRA_AUTOPLAY, false);
                    service.broadcastDownloaded(fromURI_, toPath, autoplay);
                }
            }
            else if("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.FileDownloader.broadcast.CANCELLED".equals(action)) {

                String fromURI_ = intent.getStringExtra(EXTRA_FROM_URI);
                if(fromURI_ == null || fromURI_.length() <= 0) return;
                if(service.cache.hasItemInMemory(fromURI_)) {

                    // Only the status changes here; this branch sends no broadcast.
                    service.cache.setStatus(fromURI_, CacheStatus.CANCELLED);

                }

            }
            else if("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.FileDownloader.broadcast.ERROR".equals(action)) {

                String fromURI_ = intent.getStringExtra(EXTRA_FROM_URI);
                if(fromURI_ == null || fromURI_.length() <= 0) return;
                if(service.cache.hasItemInMemory(fromURI_)) {
                    service.cache.setStatus(fromURI_, CacheStatus.ERROR);

                    String msgFromService = intent.getStringExtra(EXTRA_ERROR_MESSAGE);
                    // A non-empty message goes out through broadcastError(String); otherwise the
                    // error broadcast without a message is used.
                    if(msgFromService != null && msgFromService.length() > 0) service.broadcastError(msgFromService);
                    else service.broadcastError();
                }
            }
        }
    }

    /**
     * Ends a save in flight. Each outcome is accepted only for the file named in savingFileName,
     * then clears the save state and, if a switch is pending, loads that file, so a switch started
     * by requestCache still goes ahead when the save fails or is cancelled.
     */
    public static class AudioCacheSaverReceiver extends BroadcastReceiver {

        final AudioCacheService service;
        public AudioCacheSaverReceiver(AudioCacheService service) {
            this.service = service;
        }

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            if("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.AudioCacheSaver.broadcast.SAVED".equals(action)) {

                String fileName = intent.getStringExtra(EXTRA_FILENAME);
                // A result for any file other than the one being saved is ignored.
                if(fileName == null || !fileName.equals(service.savingFileName)) return;

                service.broadcastSaved(fileName);

                service.saving = false;
                service.savingFileName = "";

                // pendingFileName is cleared after loadCache, which may already have cleared it.
                if(service.pendingFileName != null && service.pendingFileName.length() > 0) {
                    service.loadCache(service.pendingFileName);
                    service.pendingFileName = "";
                }

            }
            else if("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.AudioCacheSaver.broadcast.CANCELLED".equals(action)) {

                String fileName = intent.getStringExtra(EXTRA_FILENAME);
                if(fileName == null || !fileName.equals(service.savingFileName)) return;

                service.broadcastCancelled(fileName);

                service.saving = false;
                service.savingFileName = "";

                if(service.pendingFileName != null && service.pendingFileName.length() > 0) {
                    service.loadCache(service.pendingFileName);
                    service.pendingFileName = "";
                }

            }
            else if("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.AudioCacheSaver.broadcast.ERROR".equals(action)) {

                String fileName = intent.getStringExtra(EXTRA_FILENAME);
                if(fileName == null || !fileName.equals(service.savingFileName)) return;

                service.broadcastError();

                service.saving = false;
                service.savingFileName = "";

                if(service.pendingFileName != null && service.pendingFileName.length() > 0) {
                    service.loadCache(service.pendingFileName);
                    service.pendingFileName = "";
                }

            }
        }
    }

    /**
     * Ends a load in flight. On LOADED the parcelled map becomes the service's cache under that
     * file name; on CANCELLED or ERROR the old map and cacheFileName stay as they were.
     */
    public static class AudioCacheLoaderReceiver extends BroadcastReceiver {

        final AudioCacheService service;
        public AudioCacheLoaderReceiver(AudioCacheService service) {
            this.service = service;
        }

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            if("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.AudioCacheLoader.broadcast.LOADED".equals(action)) {

                String fileName = intent.getStringExtra(EXTRA_FILENAME);
                if(fileName == null || !fileName.equals(service.loadingFileName)) return;
                // cacheFileName is set first, so onDestroy and requestCache treat this file as the
                // current one.
                service.cacheFileName = fileName;

                // The new map comes from the parcel, not from the old instance, so it gets its own
                // CacheSyncListener below.
                service.cache = (AudioCacheMap) intent.getParcelableExtra(EXTRA_AUDIO_CACHE);
                if(fileName.equals(service.pendingFileName)) service.pendingFileName = "";

                service.cache.setListener(new CacheSyncListener(service));
                service.broadcastLoaded(fileName);

                service.loading = false;
                service.loadingFileName = "";

            }
            else if("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.AudioCacheLoader.broadcast.CANCELLED".equals(action)) {

                String fileName = intent.getStringExtra(EXTRA_FILENAME);
                if(fileName == null || !fileName.equals(service.loadingFileName)) return;

                service.broadcastCancelled(fileName);

                service.loading = false;
                service.loadingFileName = "";

            }
            else if("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.AudioCacheLoader.broadcast.ERROR".equals(action)) {

                String fileName = intent.getStringExtra(EXTRA_FILENAME);
                if(fileName == null || !fileName.equals(service.loadingFileName)) return;

                // A failed load is reported with the error broadcast that carries no file name.
                service.broadcastError();

                service.loading = false;
                service.loadingFileName = "";

            }
        }
    }
}
