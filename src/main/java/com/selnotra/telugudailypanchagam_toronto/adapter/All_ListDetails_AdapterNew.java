/*
 * Fills a RecyclerView calendar grid from a list of Model_CalendarDates, one card per cell. Cells
 * whose DateValue is empty are hidden, which leaves them as blank spacers. Colours are set in
 * layers: first column tint or plain white, then the selected cell, then the current date, with
 * each later layer overriding the one before. A click stores the position as selected, rebinds
 * every row and passes the cell's DateForValues to the OnDateClickListener.
 */
package com.selnotra.telugudailypanchagam_toronto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.selnotra.telugudailypanchagam_toronto.ProjectUtils.OnDateClickListener;
import com.selnotra.telugudailypanchagam_toronto.R;
import com.selnotra.telugudailypanchagam_toronto.data.Model_CalendarDates;

import java.util.ArrayList;

public class All_ListDetails_AdapterNew extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * View type returned for Model_CalendarDates items; any other item returns its own position as
     * the type.
     */
    private static final int Type_CalendarDate = 0;

    private final Context mContext;
    private final ArrayList<?> objectArrayList;
    private final OnDateClickListener onDateClickListener;

    /**
     * -1 means no cell is selected, so no position matches it until the first click.
     */
    private int mSelectedPosition = -1;


    public All_ListDetails_AdapterNew(Context mContext, ArrayList<?> objectArrayList, OnDateClickListener onDateClickListener) {
        this.mContext = mContext;
        this.objectArrayList = objectArrayList;
        this.onDateClickListener = onDateClickListener;
    }

    @Override
    public int getItemCount() {
        return objectArrayList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (objectArrayList.get(position) != null) {
            if (objectArrayList.get(position) instanceof Model_CalendarDates) {
                return Type_CalendarDate;
            }
        }
        return position;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof Date_ViewHolder) {
            final Date_ViewHolder date_viewHolder = (Date_ViewHolder) holder;
            final Model_CalendarDates model = (Model_CalendarDates) objectArrayList.get(position);

            date_viewHolder.Id_TxtDate.setText(model.DateValue);
            // The card is hidden first because holders are recycled; without this a blank cell
            // could keep a previous cell's visibility.
            date_viewHolder.Id_CardRow.setVisibility(View.GONE);

            if (!model.DateValue.equalsIgnoreCase("")) {
                date_viewHolder.Id_CardRow.setVisibility(View.VISIBLE);
            }
            // Positions 0, 7, 14 and so on form the first column and get the pink text and weekend
            // card; for example position 14 gives 14 % 7 = 0 and is tinted, while 15 gives 1 and
            // stays white.
            if (position % 7 == 0) {
                date_viewHolder.Id_TxtDate.setTextColor(mContext.getResources().getColor(R.color.pink));
                date_viewHolder.Id_CardRow.setCardBackgroundColor(mContext.getResources().getColor(R.color.weekend));
            } else {
                date_viewHolder.Id_TxtDate.setTextColor(mContext.getResources().getColor(R.color.black));
                date_viewHolder.Id_CardRow.setCardBackgroundColor(mContext.getResources().getColor(R.color.white));

            }

            // The listener captures this binding's position and model, so a click reports the date
            // of the cell as it was bound.
            date_viewHolder.Id_CardRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    setSelectedItem(position);
                    onDateClickListener.OnDateClick(model.DateForValues);
                }
            });

            // Runs after the column colours, so a selected cell shows colorAccent whatever its
            // column.
            if (position == mSelectedPosition) {
                date_viewHolder.Id_CardRow.setCardBackgroundColor(mContext.getResources().getColor(R.color.colorAccent));
            }

            // Applied last, so the current date keeps colorPrimarylight with white text even when
            // it is also selected.
            if (model.IsCurrentDate) {
                date_viewHolder.Id_CardRow.setCardBackgroundColor(mContext.getResources().getColor(R.color.colorPrimarylight));
                date_viewHolder.Id_TxtDate.setTextColor(mContext.getResources().getColor(R.color.white));
            }


        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case Type_CalendarDate: {
                return new Date_ViewHolder(layoutInflater.inflate(R.layout.row_date, parent, false));
            }

            // Every view type inflates the same row_date layout, so each holder is a
            // Date_ViewHolder.
            default: {
                return new Date_ViewHolder(layoutInflater.inflate(R.layout.row_date, parent, false));
            }

        }
    }

    /**
     * notifyDataSetChanged rebinds every row, which clears the highlight from the previously
     * selected cell.
     */
    public void setSelectedItem(int mSelectedPosition) {
        this.mSelectedPosition = mSelectedPosition;
        notifyDataSetChanged();
    }

    public class Date_ViewHolder extends RecyclerView.ViewHolder {
        public TextView Id_TxtDate;
        private final CardView Id_CardRow;

        public Date_ViewHolder(View view) {
            super(view);
            Id_TxtDate = view.findViewById(R.id.Id_TxtDate);
            Id_CardRow = view.findViewById(R.id.Id_CardRow);
        }
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id.
        return position;
    }
}
