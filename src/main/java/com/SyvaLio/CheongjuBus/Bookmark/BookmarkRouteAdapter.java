/*
 * Supplies the bookmarked-route rows. Each row shows the memo, the route number drawn in the
 * route's colour, and the route direction. In edit mode, each row shows delete and memo buttons.
 * Both buttons change the list the adapter holds by reference, save the whole list through
 * UseLogManager, and then redraw. The memo dialog cannot be cancelled and is closed only by its
 * own buttons through dialogInterface.
 */
package com.SyvaLio.CheongjuBus.Bookmark;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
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
import com.SyvaLio.CheongjuBus.Route.Route;

import java.util.ArrayList;

public class BookmarkRouteAdapter extends BaseAdapter {

    // Data source
    private ArrayList<Route> list;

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

    public BookmarkRouteAdapter(Context c) {
        super();
        context = c;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * The list is stored by reference, not copied, so the removals and memo edits below change the
     * caller's list as well.
     */
    public void setList(ArrayList<Route> l) {
        list = l;
    }

    public void setIsEditing(boolean isEditing) {
        this.isEditing = isEditing;
    }

    @Override
    public int getCount() {
        // Before the first setList the list is null, and the adapter reports zero rows instead of
        // failing.
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // getItem returns null and getItemId returns 0, so callers look up rows in their own list
        // by position.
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
        final Route route = list.get(position);

        // 메모
        TextView memoTextView = view.findViewById(R.id.memoTextView);
        memoTextView.setText(route.getProperty("memo"));

        // 제목
        TextView titleTextView = view.findViewById(R.id.titleTextView);
        titleTextView.setText(route.getRouteNumber());
        titleTextView.setTextColor(route.getRouteColor());
        titleTextView.setTypeface(null, Typeface.BOLD);

        // 부제목
        TextView subTitleTextView = view.findViewById(R.id.subTitleTextView);
        subTitleTextView.setText(route.getProperty("route_direction"));

        // 삭제
        RelativeLayout deleteButton = view.findViewById(R.id.deleteButton);
        // The position is captured when the row is bound. After a removal, notifyDataSetChanged
        // rebinds the rows with fresh positions. For example, deleting row 1 of [A,B,C] leaves
        // [A,C], and C is rebound at position 1.
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                list.remove(position);
                UseLogManager.updateBookmarkRouteList(context, list);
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
                memoEditText.setText(route.getProperty("memo"));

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
                        // An empty memo falls back to the route number, so the memo line is never
                        // blank after saving.
                        if (memo.length() == 0) {
                            memo = route.getRouteNumber();
                        }
                        // The memo is written onto the Route object inside the list, so saving the
                        // list stores the new memo.
                        route.setProperty("memo", memo);
                        UseLogManager.updateBookmarkRouteList(context, list);
                        notifyDataSetChanged();
                        dialogInterface.dismiss();
                    }
                });

                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
                // Because the dialog is not cancelable, back presses and outside taps do not close
                // it; only the cancel and OK buttons do.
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
