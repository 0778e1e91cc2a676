/*
 * Builds a screen with three parts: a row that opens WebViewActivity with a fixed title and
 * address, a row that asks for confirmation and then starts a database download, and a label
 * showing the stored database version. The DBVersion value in the shared "preferences" file drives
 * both the label and the version passed to the downloader.
 */
package com.SyvaLio.CheongjuBus.Etc;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.SyvaLio.CheongjuBus.Common.DBdownloader;
import com.SyvaLio.CheongjuBus.Common.WebViewActivity;
import com.SyvaLio.CheongjuBus.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class EtcFragment extends Fragment {

    public RelativeLayout refLayout;
    public RelativeLayout boardLayout;
    public RelativeLayout dbLayout;
    public TextView dbVersionTextView;

    /**
     * Set when the confirm dialog is shown, and used by its buttons to close it. Each tap on the
     * DB row replaces it with the new dialog.
     */
    private DialogInterface dialogInterface;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_etc, container, false);

        refLayout = rootView.findViewById(R.id.refLayout);
        refLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // WebViewActivity receives the page title and address through the title and url
                // extras.
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("title", "청주버스정보시스템");
                intent.putExtra("url", "http://www.dcbis.go.kr");
                startActivity(intent);
            }
        });

        dbLayout = rootView.findViewById(R.id.dbLayout);
        dbLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Inflated with a null parent because the view is handed to the AlertDialog
                // builder instead of being attached here.
                LinearLayout content = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.dialog_common, null);
                TextView messageTextView = content.findViewById(R.id.messageTextView);
                messageTextView.setText("DB를 다시 다운로드하시겠습니까?");

                TextView cancelButton = content.findViewById(R.id.cancelButton);
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // dialogInterface is assigned when the dialog is shown, which happens
                        // before any button can be tapped.
                        dialogInterface.dismiss();
                    }
                });
                TextView okButton = content.findViewById(R.id.okButton);
                okButton.setText("확인");
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogInterface.dismiss();
                        SharedPreferences preferences = getActivity().getApplicationContext().getSharedPreferences("preferences", Context.MODE_PRIVATE);
                        // A value of 0 means no version has been stored.
                        int db_version = preferences.getInt("DBVersion", 0);
                        // Falls back to today's date as an eight-digit yyyyMMdd number, which fits
                        // in an int; if that parse fails, the version stays 0.
                        if(db_version == 0) {
                            // 오늘 날짜 불러오기
                            Calendar calendar = Calendar.getInstance();
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
                            String date = dateFormat.format(calendar.getTime());
                            try {
                                db_version = Integer.parseInt(date);
                            } catch (NumberFormatException e) { db_version = 0; }
                        }

                        // The downloader gets either the stored version or the date-based one and
                        // is started with start().
                        DBdownloader worker = new DBdownloader(getActivity(), db_version);
                        worker.start();
                    }
                });
                AlertDialog.Builder dlg = new AlertDialog.Builder(getActivity());
                dlg.setView(content);
                dialogInterface = dlg.show();
            }
        });

        SharedPreferences preferences = getActivity().getApplicationContext().getSharedPreferences("preferences", Context.MODE_PRIVATE);
        // Read only when the view is created, so the label keeps this value until the view is
        // rebuilt; the OK handler does not update it.
        int db_version = preferences.getInt("DBVersion", 0);
        dbVersionTextView = rootView.findViewById(R.id.dbVersionTextView);
        // Any positive stored version is shown; 0 or a negative value shows the error text.
        if(db_version > 0) {
            dbVersionTextView.setText("Ver. " + db_version);
        }
        else {
            dbVersionTextView.setText("DB Download Error..");
        }

        return rootView;
    }
}
