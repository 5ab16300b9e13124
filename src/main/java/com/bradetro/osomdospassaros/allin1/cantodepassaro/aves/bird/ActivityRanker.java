/*
 * Scores candidate activities from a usage history and sorts the candidate list in place.
 * onListsLoaded first sets every entry's weight to 0 and indexes the entries by package name in
 * the shared scores map. It then walks the history from the last record to the first and adds each
 * matching record's weight, scaled by a decaying factor, before sorting.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Ranks activities by their weighted history records
	final class ActivityRanker implements PlaylistsCallback
	{
		final ActivityChooserModel host;
		/**
		 * Maps package name to entry and is rebuilt on every call; a repeated package name
		 * overwrites the earlier entry, so only the last such entry gets history weight.
		 */
		private final Map scores;

		private ActivityRanker(ActivityChooserModel model)
		{
			host = model;
			scores = new HashMap();
		}

		ActivityRanker(ActivityChooserModel model, byte unused)
		{
			this(model);
		}

		@Override
		public final void onListsLoaded(List requestedList, List histlist)
		{
			Map map1 = scores;
			map1.clear();
			int i = 0;
			for (int len = requestedList.size(); i < len; i++)
			{
				WeightedResolveInfo weightedresolveinfo = (WeightedResolveInfo)requestedList.get(i);
				weightedresolveinfo.weight = 0.0F;
				map1.put(((WeightedResolveInfo) (weightedresolveinfo)).resolveInfo.activityInfo.packageName, weightedresolveinfo);
			}
	
			// newer records count more; each older one is damped
			float f = 1.0F;
			for (int j = histlist.size() - 1; j >= 0; j--)
			{
				HistoricalRecord historicalrecord = (HistoricalRecord)histlist.get(j);
				WeightedResolveInfo weightedresolveinfo1 = (WeightedResolveInfo) map1.get(historicalrecord.activity.getPackageName());
				if (weightedresolveinfo1 != null)
				{
					weightedresolveinfo1.weight = weightedresolveinfo1.weight + f * historicalrecord.weight;
					// Only matched records advance the decay. With three matching records of
					// weight 1, newest first, the sum is 1 + 0.95 + 0.9025 = 2.8525, and unmatched
					// records in between change nothing.
					f *= 0.95F;
				}
			}
	
			Collections.sort(requestedList);
		}
	}
