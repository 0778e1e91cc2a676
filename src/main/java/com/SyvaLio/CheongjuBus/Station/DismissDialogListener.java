/*
 * Click listener that dismisses whatever dialog the given StationFragment currently holds in
 * dialogInterface.
 */
package com.SyvaLio.CheongjuBus.Station;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final StationFragment fragment;

    DismissDialogListener(StationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dialogInterface.dismiss();
    }
}
