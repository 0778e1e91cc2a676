package com.SyvaLio.CheongjuBus.Station;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

class SavePermissionDialogListener implements View.OnClickListener {
    final StationFragment fragment;

    SavePermissionDialogListener(StationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // commit writes synchronously, so the flag is stored before the map activity starts.
        fragment.dialogInterface.dismiss();

        // Remember that the location permission dialog has been shown
        SharedPreferences.Editor editor = fragment.getContext().getSharedPreferences("preferences", Context.MODE_PRIVATE).edit();
        editor.putBoolean("isLocationPermissionDialog", true);
        editor.commit();

        fragment.startArroundMap();
    }
}
