/*
 * Supplies the bookmarked-station rows. Each row shows the memo, the station name, and the next
 * station's name. In edit mode, each row shows delete and memo buttons. Both buttons change the
 * list the adapter holds by reference, save the whole list through UseLogManager, and then redraw.
 * The memo dialog cannot be cancelled and is closed only by its own buttons through
 * dialogInterface.
 */
package com.SyvaLio.CheongjuBus.Bookmark;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.SyvaLio.CheongjuBus.Common.UseLogManager;
import com.SyvaLio.CheongjuBus.R;
import com.SyvaLio.CheongjuBus.Station.Station;

import java.util.ArrayList;

public class BookmarkStationAdapter extends BaseAdapter {

    // Data source
    private ArrayList<Station> list;

    private Context context;
    private LayoutInflater inflater;
    /**
     * This holds the most recently shown memo dialog so its buttons can dismiss it. Opening a
     * dialog from any row overwrites it.
     */
    private DialogInterface dialogInterface;

    /**
     * This flag controls whether each row's button layout is shown. The fragment sets it through
     * setIsEditing.
     */
    private boolean isEditing = false;

    public BookmarkStationAdapter(Context c) {
        super();
        context = c;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * The list is stored by reference, not copied, so deletions and memo edits here change the
     * fragment's stationList.
     */
    public void setList(ArrayList<Station> l) {
        list = l;
    }

    public void setIsEditing(boolean isEditing) {
        this.isEditing = isEditing;
    }

    @Override
    public int getCount() {
        // Before the first setList the list is null, and the adapter reports zero rows.
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // getItem returns null and getItemId returns 0. The fragment's click handler indexes
        // stationList directly instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;

        // Recycled rows reuse convertView. Every text, listener and visibility below is reset on
        // each bind, so no data from an earlier row remains.
        if (view == null) {
            view = inflater.inflate(R.layout.cell_bookmark, parent, false);
        }

        // 데이터 얻기
        final Station station = list.get(position);

        // 메모
        TextView memoTextView = view.findViewById(R.id.memoTextView);
        memoTextView.setText(station.getProperty("memo"));

        // 제목
        TextView titleTextView = view.findViewById(R.id.titleTextView);
        titleTextView.setText(station.getStationName());

        // 부제목
        TextView subTitleTextView = view.findViewById(R.id.subTitleTextView);
        subTitleTextView.setText(station.getProperty("next_station_name"));

        // 삭제
        RelativeLayout deleteButton = view.findViewById(R.id.deleteButton);
        // The position is captured at bind time. Redrawing after the removal rebinds the remaining
        // rows with their shifted positions.
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                list.remove(position);
                UseLogManager.updateBookmarkStationList(context, list);
                notifyDataSetChanged();
            }
        });

        // 메모
        RelativeLayout memoButton = view.findViewById(R.id.memoButton);
        memoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // dialog 생성
                LinearLayout dialogLayout = (LinearLayout) inflater.inflate(R.layout.dialog_bookmark, null);

                final EditText memoEditText = dialogLayout.findViewById(R.id.memoEditText);
                memoEditText.setText(station.getProperty("memo"));

                TextView cancelButton = dialogLayout.findViewById(R.id.cancelButton);
                cancelButton.setText("취소");
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogInterface.dismiss();
                    }
                });

                TextView okButton = dialogLayout.findViewById(R.id.okButton);
                okButton.setText("확인");
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String memo = memoEditText.getText().toString();
                        // An empty memo falls back to the station name, so a cleared memo never
                        // shows as blank.
                        if (memo.length() == 0) {
                            memo = station.getStationName();
                        }
                        // The memo is written onto the Station object inside the list, so saving
                        // the whole list stores it.
                        station.setProperty("memo", memo);
                        UseLogManager.updateBookmarkStationList(context, list);
                        notifyDataSetChanged();
                        dialogInterface.dismiss();
                    }
                });

                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
                // Because the dialog is not cancelable, it closes only through the cancel or OK
                // button.
                dialogBuilder.setCancelable(false);
                dialogBuilder.setView(dialogLayout);
                dialogInterface = dialogBuilder.show();
            }
        });

        // 버튼 레이아웃
        LinearLayout buttonLayout = view.findViewById(R.id.buttonLayout);
        // Visibility is set in both branches because a recycled row may keep the state from its
        // previous bind.
        if (isEditing) {
            buttonLayout.setVisibility(View.VISIBLE);
        } else {
            buttonLayout.setVisibility(View.GONE);
        }

        return view;
    }

}
