/*
 * Keeps one shared model per history file name that lists the activities able to handle an intent,
 * ranks them using a list of past choices, and notifies observers when that ranking changes. get()
 * creates or reuses an instance from a static registry and, for a new instance, queues a
 * HistoryReadTask on a single background thread. setIntent fills the activity list from the
 * package manager. chooseActivity and setDefaultActivity append a HistoricalRecord, which trims
 * the history to its cap, queues a HistoryPersistTask and re-sorts. The lists and flags are shared
 * with those tasks, and setIntent and addHistoricalRecord change them under mInstanceLock.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.DataSetObservable;
import android.os.Handler;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

class ActivityChooserModel extends DataSetObservable {
    static final String LOG_TAG = ActivityChooserModel.class.getSimpleName();
    /**
     * Guards sDataModelRegistry, so two callers asking for the same name at once end up with one
     * instance.
     */
    private static final Object sRegistryLock = new Object();
    private static final Map sDataModelRegistry = new HashMap();
    /**
     * One thread for all instances, so history reads and writes queued here run one at a time in
     * submission order.
     */
    private static final Executor sExecutor = Executors.newSingleThreadExecutor();
    private Intent mIntent;
    private BooleanCondition mOnChooseActivityListener;
    final Object mInstanceLock = new Object();
    private final List mActivities = new ArrayList();
    final List mHistoricalRecords = new ArrayList();
    private PlaylistsCallback mActivitySorter = new ActivityRanker(this, (byte) 0);
    /**
     * Upper bound on mHistoricalRecords; pruneExcessiveHistoricalRecords drops the oldest entries
     * beyond it.
     */
    private int mHistoryMaxSize = 50;
    /**
     * Starts true together with mHistoryChanged, so the first get() for a new instance queues a
     * read. It is cleared when a read is queued and set again only when a persist is queued.
     */
    private boolean mCanReadHistory = true;
    private boolean mReadShareHistoryCalled = false;
    boolean mHistoryChanged = true;
    final Handler mHandler = new Handler();
    final Context mContext;
    final String mHistoryFileName;

    private ActivityChooserModel(Context context, String historyFileName) {
        this.mContext = context.getApplicationContext();
        // Appends .xml when missing, so "bird" becomes "bird.xml" and "bird.xml" stays unchanged.
        // An empty or null name is kept as is, and then no read or persist task is ever queued.
        if (!TextUtils.isEmpty(historyFileName) && !historyFileName.endsWith(".xml")) {
            this.mHistoryFileName = historyFileName + ".xml";
        } else {
            this.mHistoryFileName = historyFileName;
        }
    }

    public static ActivityChooserModel get(Context context, String historyFileName) {
        ActivityChooserModel instance;
        synchronized (sRegistryLock) {
            // The registry is keyed by the name as passed, before the .xml suffix is added.
            instance = (ActivityChooserModel) sDataModelRegistry.get(historyFileName);
            if (instance == null) {
                instance = new ActivityChooserModel(context, historyFileName);
                sDataModelRegistry.put(historyFileName, instance);
            }
            synchronized (instance.mInstanceLock) {
                if (instance.mCanReadHistory && instance.mHistoryChanged) {
                    instance.mCanReadHistory = false;
                    instance.mReadShareHistoryCalled = true;
                    if (!TextUtils.isEmpty(instance.mHistoryFileName)) {
                        sExecutor.execute(new HistoryReadTask(instance, (byte) 0));
                    }
                }
            }
        }
        return instance;
    }

    /**
     * ArrayList.add returns true, so the branch always runs. Pruning comes before the persist
     * step, so the saved history never exceeds mHistoryMaxSize. Sorting comes last, so the ranker
     * sees the new record. The nested lock on the same object is reentrant.
     */
    private boolean addHistoricalRecord(HistoricalRecord historicalRecord) {
        boolean add;
        synchronized (this.mInstanceLock) {
            add = this.mHistoricalRecords.add(historicalRecord);
            if (add) {
                this.mHistoryChanged = true;
                pruneExcessiveHistoricalRecords();
                synchronized (this.mInstanceLock) {
                    if (!this.mReadShareHistoryCalled) {
                        // get() sets mReadShareHistoryCalled on a new instance, so this throws
                        // only if an instance reaches here without that step.
                        throw new IllegalStateException("No preceding call to #readHistoricalData");
                    } else if (this.mHistoryChanged) {
                        // The change flag is cleared once a persist is queued, and mCanReadHistory
                        // is reopened so a later get() can read again after the history changes.
                        this.mHistoryChanged = false;
                        this.mCanReadHistory = true;
                        if (!TextUtils.isEmpty(this.mHistoryFileName)) {
                            sExecutor.execute(new HistoryPersistTask(this, (byte) 0));
                        }
                    }
                }
                sortActivitiesIfNeeded();
            }
        }
        return add;
    }

    /**
     * The ranker gets a read-only view of the history, so it can reorder mActivities but cannot
     * change the records. Observers are notified only when a sort actually ran. With no sorter or
     * an empty list, nothing happens.
     */
    final void sortActivitiesIfNeeded() {
        synchronized (this.mInstanceLock) {
            if (!(this.mActivitySorter == null || this.mActivities.isEmpty())) {
                this.mActivitySorter.onListsLoaded(this.mActivities, Collections.unmodifiableList(this.mHistoricalRecords));
                notifyChanged();
            }
        }
    }

    /**
     * Removes from index 0 because records are appended at the end. With the cap of 50 and 53
     * records, size is 3, and the three earliest records are removed.
     */
    final void pruneExcessiveHistoricalRecords() {
        List list = this.mHistoricalRecords;
        int size = list.size() - this.mHistoryMaxSize;
        if (size > 0) {
            this.mHistoryChanged = true;
            for (int i = 0; i < size; i++) {
                list.remove(0);
            }
        }
    }

    public final int getActivityCount() {
        int size;
        synchronized (this.mInstanceLock) {
            size = this.mActivities.size();
        }
        return size;
    }

    /**
     * Matches by object identity, so only ResolveInfo objects handed out by this model are found.
     * Any other object, or one from before the last setIntent, gives -1.
     */
    public final int getActivityIndex(ResolveInfo resolveInfo) {
        List list = this.mActivities;
        int size = list.size();
        for (int i = 0; i < size; i++) {
            if (((WeightedResolveInfo) list.get(i)).resolveInfo == resolveInfo) {
                return i;
            }
        }
        return -1;
    }

    public final ResolveInfo getActivity(int index) {
        ResolveInfo resolveInfo;
        synchronized (this.mInstanceLock) {
            resolveInfo = ((WeightedResolveInfo) this.mActivities.get(index)).resolveInfo;
        }
        return resolveInfo;
    }

    public final void setIntent(Intent intent) {
        synchronized (this.mInstanceLock) {
            // Passing the same Intent object again does nothing and notifies nobody.
            if (this.mIntent != intent) {
                this.mIntent = intent;
                this.mActivities.clear();
                if (this.mIntent != null) {
                    // Queried with flags 0. Each result is wrapped in a WeightedResolveInfo so the
                    // ranker can attach a weight.
                    List<ResolveInfo> queryIntentActivities = this.mContext.getPackageManager().queryIntentActivities(this.mIntent, 0);
                    int size = queryIntentActivities.size();
                    for (int i = 0; i < size; i++) {
                        ResolveInfo resolveInfo = queryIntentActivities.get(i);
                        this.mActivities.add(new WeightedResolveInfo(this, resolveInfo));
                    }
                    // sortActivitiesIfNeeded skips an empty list without notifying, so this case
                    // notifies directly. Observers still learn that the list was cleared.
                    if (this.mActivities.isEmpty()) {
                        notifyChanged();
                    } else {
                        sortActivitiesIfNeeded();
                    }
                } else {
                    notifyChanged();
                }
            }
        }
    }

    public final void setOnChooseActivityListener(BooleanCondition onChooseActivityListener) {
        this.mOnChooseActivityListener = onChooseActivityListener;
    }

    /**
     * Returns a copy of the current intent aimed explicitly at the chosen component. If a listener
     * is set and its isActive() is true, it returns null and records no history. Otherwise the
     * choice is recorded with weight 1.0.
     */
    public final Intent chooseActivity(int index) {
        WeightedResolveInfo weightedResolveInfo = (WeightedResolveInfo) this.mActivities.get(index);
        ComponentName componentName = new ComponentName(weightedResolveInfo.resolveInfo.activityInfo.packageName, weightedResolveInfo.resolveInfo.activityInfo.name);
        Intent intent = new Intent(this.mIntent);
        intent.setComponent(componentName);
        if (this.mOnChooseActivityListener != null) {
            new Intent(intent);
            if (this.mOnChooseActivityListener.isActive()) {
                return null;
            }
        }
        addHistoricalRecord(new HistoricalRecord(componentName, System.currentTimeMillis(), 1.0f));
        return intent;
    }

    /**
     * Index 0 is the top of the list as last sorted. Returns null when no activity matched.
     */
    public final ResolveInfo getDefaultActivity() {
        ResolveInfo resolveInfo;
        synchronized (this.mInstanceLock) {
            if (!this.mActivities.isEmpty()) {
                resolveInfo = ((WeightedResolveInfo) this.mActivities.get(0)).resolveInfo;
            } else {
                resolveInfo = null;
            }
        }
        return resolveInfo;
    }

    /**
     * Records a weight large enough to lift the chosen entry above the current top one: with a top
     * weight of 3.0 and a chosen weight of 1.0 the record gets 7.0. Choosing index 0 itself adds
     * 5.0.
     */
    public final void setDefaultActivity(int index) {
        float f;
        WeightedResolveInfo weightedResolveInfo = (WeightedResolveInfo) this.mActivities.get(index);
        WeightedResolveInfo weightedResolveInfo2 = (WeightedResolveInfo) this.mActivities.get(0);
        if (weightedResolveInfo2 != null) {
            f = (weightedResolveInfo2.weight - weightedResolveInfo.weight) + 5.0f;
        } else {
            f = 1.0f;
        }
        addHistoricalRecord(new HistoricalRecord(new ComponentName(weightedResolveInfo.resolveInfo.activityInfo.packageName, weightedResolveInfo.resolveInfo.activityInfo.name), System.currentTimeMillis(), f));
    }
}
