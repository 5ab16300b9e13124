/*
 * Relays change and invalidation notices from whatever this observer is registered on to
 * chooserView.b, after the DataSetObserver base handling runs first in each case.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.database.DataSetObserver;

final
class ChooserDataObserver extends DataSetObserver {

    @Override
    public final void onChanged() {
        super.onChanged();
        chooserView.b.notifyDataSetChanged();
    }

    @Override
    public final void onInvalidated() {
        super.onInvalidated();
        chooserView.b.notifyDataSetInvalidated();
    }

    final ActivityChooserView chooserView;

    ChooserDataObserver(final ActivityChooserView chooserView) {
        this.chooserView = chooserView;
    }

}
