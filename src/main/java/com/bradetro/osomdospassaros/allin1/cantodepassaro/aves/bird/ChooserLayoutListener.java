package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.view.ViewTreeObserver;

/**
 * OnGlobalLayoutListener that toggles the chooser popup
 * visibility based on ActivityChooserView visibility state.
 *
 * On each global layout event:
 *   if the popup is not showing -> no-op
 *   if view is not shown -> dismiss the popup
 *   else show the popup + notify subUiVisibilityChanged(true)
 */
final class ChooserLayoutListener
    implements ViewTreeObserver.OnGlobalLayoutListener {

    ChooserLayoutListener(ActivityChooserView view) {
        this.view = view;
    }

    public final void onGlobalLayout() {
        // Only a popup that is marked as showing is affected; otherwise the layout change is
        // ignored.
        if(!view.isShowingPopup())
            return;
        // A popup whose anchor view is hidden is dismissed so it is not left floating.
        if(!view.isShown()) {
            view.getListPopupWindow().dismiss();
            return;
        } else {
            // Calling show again moves the popup to match the new layout.
            view.getListPopupWindow().show();
            if(view.provider != null)
                view.provider.subUiVisibilityChanged(true);
            return;
        }
    }

    private final ActivityChooserView view;
}
