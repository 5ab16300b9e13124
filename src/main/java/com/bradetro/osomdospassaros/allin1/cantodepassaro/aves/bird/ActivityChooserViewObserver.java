/*
 * Data set observer that makes its chooser view refresh its views each time the observed data
 * reports a change, after the base handling runs.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.database.DataSetObserver;

 final class ActivityChooserViewObserver extends DataSetObserver {
	 final ActivityChooserView chooserView;
 
	 ActivityChooserViewObserver(ActivityChooserView chooserView) {
		 this.chooserView = chooserView;
	 }
 
	 @Override
	 public void onChanged() {
		 super.onChanged();
		 chooserView.refreshViews();
	 }
 }
