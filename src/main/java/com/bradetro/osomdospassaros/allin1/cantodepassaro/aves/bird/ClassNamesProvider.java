/*
 * Gives a launcher grid its class names, either as an array resource id or as the resolved array;
 * ButtonGridAdapter reads only the array.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.Context;

/**
 * Names the classes behind a launcher grid's cells.
 */
public interface ClassNamesProvider {

	int getClassNamesArrayResId();

	String[] getClassNamesArray(Context ctx);
}
