/*
 * A single yes/no check, isActive, that callers can query.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

public interface BooleanCondition
{

    public abstract boolean isActive();
}
