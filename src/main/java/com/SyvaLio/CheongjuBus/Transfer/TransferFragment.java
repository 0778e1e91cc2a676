/*
 * Shows the static fragment_transfer layout for the 경로 tab and nothing else. attachToRoot is false
 * because the fragment manager adds the view to the container itself.
 */
package com.SyvaLio.CheongjuBus.Transfer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.SyvaLio.CheongjuBus.R;

/**
 * 경로 tab: shows fragment_transfer.
 */
public class TransferFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_transfer, container, false);
    }
}
