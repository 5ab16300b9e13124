/*
 * Pairs a ResolveInfo with a float weight for an ActivityChooserModel, and orders entries by that
 * weight with the highest first. Equality and hashing use only the weight bits, so entries for
 * different activities with the same weight are equal.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.pm.ResolveInfo;

import java.math.BigDecimal;

public final class WeightedResolveInfo implements Comparable {
    final ActivityChooserModel owner;
    public final ResolveInfo resolveInfo;
    public float weight;

    public WeightedResolveInfo(ActivityChooserModel model, ResolveInfo info) {
        this.owner = model;
        this.resolveInfo = info;
    }

    @Override
    public final int compareTo(Object another) {
        // The operands are swapped so that larger weights sort first; for positive floats the bit
        // patterns grow with the value. Example: this weight 2.0 against 1.0 gives 0x3F800000 -
        // 0x40000000, which is negative, so this entry comes first.
        return Float.floatToIntBits(((WeightedResolveInfo) another).weight) - Float.floatToIntBits(this.weight);
    }

    @Override
    public final boolean equals(Object another) {
        if (this == another) {
            return true;
        }
        if (another == null) {
            return false;
        }
        if (getClass() != another.getClass()) {
            return false;
        }
        WeightedResolveInfo other = (WeightedResolveInfo) another;
        if (Float.floatToIntBits(this.weight) != Float.floatToIntBits(other.weight)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Float.floatToIntBits(this.weight) + 31;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        builder.append("resolveInfo:").append(this.resolveInfo.toString());
        // A BigDecimal of the widened weight prints the exact binary value, not a rounded float
        // string.
        builder.append("; weight:").append(new BigDecimal((double) this.weight));
        builder.append("]");
        return builder.toString();
    }
}
