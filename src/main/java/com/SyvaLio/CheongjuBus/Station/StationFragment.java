/*
 * Builds the station search screen and the entry point to the nearby-stations map. An EditText
 * refills one shared station list, with DBManager search results for non-empty text or the
 * recent-searched stations when the text is empty. Tapping a row records the station and opens
 * ArrivalActivity with it under the "station" extra. The nearby button opens ArroundMapActivity at
 * once when ACCESS_FINE_LOCATION is already granted. Otherwise it shows an explanation dialog
 * whose agree button requests the permission, and cancelling, backing out or being denied leads to
 * a dialog that points to the system settings.
 */
package com.SyvaLio.CheongjuBus.Station;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.SyvaLio.CheongjuBus.Arrival.ArrivalActivity;
import com.SyvaLio.CheongjuBus.Common.DBManager;
import com.SyvaLio.CheongjuBus.Common.UseLogManager;
import com.SyvaLio.CheongjuBus.Map.ArroundMapActivity;
import com.SyvaLio.CheongjuBus.R;

import java.util.ArrayList;

public class StationFragment extends Fragment {
    private EditText editText;
    private ListView listView;

    private StationAdapter adapter;
    private ArrayList<Station> list;

    private TextView arroundButton;
    /**
     * Package-private and reassigned whenever a dialog is shown, so dismiss calls from this class
     * and from DismissDialogListener act on the dialog most recently shown.
     */
    DialogInterface dialogInterface;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_station, container, false);

        editText = view.findViewById(R.id.editText);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Exceptions from the lookups are swallowed, which leaves the list cleared, and
                // the refresh below still runs.
                try
                {
                    // The list is refilled in place so the adapter and the click handler keep
                    // sharing the same object.
                    list.clear();
                    if(s.length() > 0)
                    {
                        list.addAll(DBManager.getStationList(s.toString()));
                        adapter.setIsSearching(true);
                        adapter.setList(list);
                    }
                    else
                    {
                        list.addAll(UseLogManager.getRecentSearchedStationList(StationFragment.this.getContext()));
                        adapter.setIsSearching(false);
                        adapter.setList(list);
                    }
                }
                catch (Exception ex)
                {

                }

                adapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        list = new ArrayList<>();
        // Seeds the screen with recent searches. The adapter's isSearching starts false, so delete
        // buttons are shown at first.
        list.addAll(UseLogManager.getRecentSearchedStationList(getActivity().getApplicationContext()));

        adapter = new StationAdapter(getActivity().getApplicationContext());

        listView = view.findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {

                if(editText != null)
                {
                    editText.clearFocus();
                    InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null)
                        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                }

                // The position indexes the shared list that the adapter displays, so it matches
                // the tapped row.
                Station station = list.get(position);
                UseLogManager.addRecentSearchedStation(StationFragment.this.getContext(), station);

                Intent intent = new Intent(getActivity(), ArrivalActivity.class);
                intent.putExtra("station", station);
                startActivity(intent);
            }
        });

        // The list is attached and refreshed here so the seeded recent searches appear on first
        // display.
        adapter.setList(list);
        adapter.notifyDataSetChanged();

        arroundButton = view.findViewById(R.id.arroundButton);
        arroundButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {

                // Only fine location is checked. When it is granted, the map opens with no dialog
                // at all.
                if(getContext().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                {
                    LinearLayout dialogView = (LinearLayout)getLayoutInflater().inflate(R.layout.dialog_common, null);
                    TextView messageTextView = dialogView.findViewById(R.id.messageTextView);
                    messageTextView.setText("# 필수적 접근 권한 안내\n\n" +
                            "# 위치권한 : 주변 정류소 검색을 위해 위치정보 권한이 필요합니다.\n\n" +
                            "# 취소 : 주변 정류소 검색 기능을 사용할 수 없습니다.");

                    TextView cancelButton = dialogView.findViewById(R.id.cancelButton);
                    cancelButton.setText("취소");
                    cancelButton.setOnClickListener(new View.OnClickListener(){
                        @Override
                        public void onClick(View v) {

                            // The explanation dialog is dismissed first, because
                            // permissionReSetDialog then replaces dialogInterface with the
                            // settings hint.
                            dialogInterface.dismiss();

                            permissionReSetDialog();
                        }
                    });

                    TextView okButton = dialogView.findViewById(R.id.okButton);
                    okButton.setText("동의");
                    okButton.setOnClickListener(new View.OnClickListener(){
                        @Override
                        public void onClick(View v) {

                            dialogInterface.dismiss();

                            // The result comes back through onRequestPermissionsResult under this
                            // code.
                            requestPermissions(new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_REQUEST_CODE);
                        }
                    });

                    AlertDialog.Builder alt_bld = new AlertDialog.Builder(getActivity());
                    // Backing out of the explanation dialog is handled the same way as pressing
                    // cancel.
                    alt_bld.setOnCancelListener(new DialogInterface.OnCancelListener(){
                        @Override
                        public void onCancel(DialogInterface dialog) {

                            permissionReSetDialog();
                        }
                    });

                    alt_bld.setView(dialogView);

                    // show() returns the dialog, which is kept so the button handlers can dismiss
                    // it.
                    dialogInterface = alt_bld.show();
                }
                else
                {
                    startArroundMap();
                }
            }
        });

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Links requestPermissions to onRequestPermissionsResult; results carrying any other request
     * code are ignored there.
     */
    final int PERMISSION_REQUEST_CODE = 99;

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        if(requestCode == PERMISSION_REQUEST_CODE)
        {
            // An empty result array, which Android delivers when the request is interrupted, is
            // treated as a denial.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                startArroundMap();
            }
            else
            {
                permissionReSetDialog();
            }
        }
    }

    /**
     * Package-private so listener classes in this package, such as SavePermissionDialogListener,
     * can open the map.
     */
    final void startArroundMap()
    {
        Intent intent = new Intent(getActivity(), ArroundMapActivity.class);
        startActivity(intent);
    }

    /**
     * Shows a dialog that points the user to the app's permission settings. Its only visible
     * button simply dismisses it.
     */
    private void permissionReSetDialog()
    {
        LinearLayout dialogView = (LinearLayout)getLayoutInflater().inflate(R.layout.dialog_common, null);
        TextView messageTextView = dialogView.findViewById(R.id.messageTextView);
        messageTextView.setText("위치 권한은 [설정] > [애플리케이션] > [청주버스] > [권한] 에서 다시 설정할 수 있습니다.");

        TextView cancelButton = dialogView.findViewById(R.id.cancelButton);
        // INVISIBLE rather than GONE, so the hidden cancel button still takes up its space in the
        // layout.
        cancelButton.setVisibility(View.INVISIBLE);

        TextView okButton = dialogView.findViewById(R.id.okButton);
        okButton.setText("확인");
        okButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {

                dialogInterface.dismiss();
            }
        });

        AlertDialog.Builder alt_bld = new AlertDialog.Builder(getActivity());
        alt_bld.setView(dialogView);

        dialogInterface = alt_bld.show();
    }
}
