/*
 * Holds a component name, a long time and a float weight in final fields, and bases equality,
 * hashing and the text form on all three.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.ComponentName;

import java.math.BigDecimal;

public final class HistoricalRecord {
	
	public final ComponentName activity;
	public final long time;
	public final float weight;

	public HistoricalRecord(ComponentName activityName, long time, float weight) {
		activity = activityName;
		this.time = time;
		this.weight = weight;
	}

	/**
	 * unflattenFromString returns null for a string it cannot parse, which leaves activity null;
	 * equals and hashCode both accept that.
	 */
	public HistoricalRecord(String activityName, long time, float weight) {
		this(ComponentName.unflattenFromString(activityName), time, weight);
	}

	@Override
	public final boolean equals(Object o) {
		if(this == o) {
			return true;
		}
		if(o == null) {
			return false;
		}
		if(getClass() != o.getClass()) {
			return false;
		}
		HistoricalRecord other = (HistoricalRecord)o;
		if(activity == null) {
			if(other.activity != null) {
				return false;
			}
		} else if(!activity.equals(other.activity)) {
			return false;
		}
		if(time != other.time) {
			return false;
		}
		// Compares bit patterns, so NaN equals NaN while 0.0f and -0.0f differ, which keeps equals
		// consistent with hashCode.
		if(Float.floatToIntBits(weight) != Float.floatToIntBits(other.weight)) {
			return false;
		}
		return true;
	}

	@Override
	public final int hashCode() {
		int hash = (activity == null) ? 0 : activity.hashCode();
		// Same as 31 * 1 + activityHash.
		hash += 31;
		hash = 31 * hash + (int)(time ^ (time >>> 32));
		hash = 31 * hash + Float.floatToIntBits(weight);
		return hash;
	}

	@Override
	public final String toString() {
    StringBuilder builder = new StringBuilder();
		builder.append("[");
		builder.append("; activity:").append(activity);
		builder.append("; time:").append(time);
		// BigDecimal prints the float's exact binary value, so 0.1f shows as
		// 0.100000001490116119384765625.
		builder.append("; weight:").append(new BigDecimal(weight));
		builder.append("]");
    
		return builder.toString();
	}
    
}
