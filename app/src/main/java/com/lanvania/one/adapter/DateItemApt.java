/*
 * Fills each RecyclerView row with a fixed table of date and weekday cells. The caller's date list
 * supplies the date texts, and its size sets the row count. The weekday texts come from
 * DateUtils.getFutureWeek(). onCreateViewHolder inflates data_adapter and builds a TypeHolder that
 * looks up every cell once. onBindViewHolder then writes the same texts into each row whatever its
 * position, and the adapter itself is every item view's click listener.
 */
package com.lanvania.one.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvania.one.R;
import com.lanvania.one.util.DateUtils;

import java.util.List;

/**
 * Every row binds the same fixed block of 15 date labels and 14 weekday labels, whatever its
 * position. getItemCount is date.size(), so the block repeats once per entry.
 */
public class DateItemApt extends RecyclerView.Adapter<DateItemApt.TypeHolder>implements View.OnClickListener{
    private Context context;
    /**
     * The caller's list itself is stored, so changes the caller makes appear after a notify call.
     * Only entries 1 through 14 are displayed.
     */
    private  List<String> date;
    /**
     * Nothing is checked here. A null list fails later in getItemCount with NullPointerException,
     * and a list shorter than 15 fails in onBindViewHolder.
     */
    public DateItemApt(List<String> date, Context context) {
        this.date = date;
        this.context = context;
    }

    @Override
    public TypeHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing parent with attachToRoot false applies the layout params meant for the parent
        // without adding the view, because RecyclerView attaches it itself.
        View view = LayoutInflater.from(context).inflate(R.layout.data_adapter,parent,false);
        // Each item view gets this adapter as its click listener.
        view.setOnClickListener(this);
        // All 29 cells are looked up once here, so binding a recycled holder needs no view
        // searches.
        TypeHolder typeHolder = new TypeHolder(view);

        return  typeHolder;

    }

    @Override
    public void onBindViewHolder(final TypeHolder holder, int position) {

        // Slot 0 is always "今天", so date.get(0) is never shown. date needs at least 15 entries
        // (indices 0–14), or get throws IndexOutOfBoundsException.
        holder.tou0.setText("今天");
        // Entry n goes to cell n, so for example date.get(5) fills tou5.
        holder.tou1.setText(date.get(1));
        holder.tou2.setText(date.get(2));
        holder.tou3.setText(date.get(3));
        holder.tou4.setText(date.get(4));
        holder.tou5.setText(date.get(5));
        holder.tou6.setText(date.get(6));
        holder.tou7.setText(date.get(7));
        holder.tou8.setText(date.get(8));
        holder.tou9.setText(date.get(9));
        holder.tou10.setText(date.get(10));
        holder.tou11.setText(date.get(11));
        holder.tou12.setText(date.get(12));
        holder.tou13.setText(date.get(13));
        holder.tou14.setText(date.get(14));

        // getFutureWeek() is called again for each label and needs at least 15 entries. Index 0 is
        // skipped, matching the "今天" column.
        holder.tv_week1.setText(DateUtils.getFutureWeek().get(1));
        // Weekday cell n takes entry n of getFutureWeek(), which pairs it with date cell n.
        holder.tv_week2.setText(DateUtils.getFutureWeek().get(2));
        holder.tv_week3.setText(DateUtils.getFutureWeek().get(3));
        holder.tv_week4.setText(DateUtils.getFutureWeek().get(4));
        holder.tv_week5.setText(DateUtils.getFutureWeek().get(5));
        holder.tv_week6.setText(DateUtils.getFutureWeek().get(6));
        holder.tv_week7.setText(DateUtils.getFutureWeek().get(7));
        holder.tv_week8.setText(DateUtils.getFutureWeek().get(8));
        holder.tv_week9.setText(DateUtils.getFutureWeek().get(9));
        holder.tv_week10.setText(DateUtils.getFutureWeek().get(10));
        holder.tv_week11.setText(DateUtils.getFutureWeek().get(11));
        holder.tv_week12.setText(DateUtils.getFutureWeek().get(12));
        holder.tv_week13.setText(DateUtils.getFutureWeek().get(13));
        holder.tv_week14.setText(DateUtils.getFutureWeek().get(14));

    }

    @Override
    public int getItemCount() {
        // For example, a 15-entry list gives 15 rows, each showing the same 14 dates.
        return date.size();
    }

    /**
     * Taps on any item view arrive here and change nothing, since the body is empty and the tapped
     * position is not passed in.
     */
    @Override
    public void onClick(View view) {

    }

    /**
     * The tou fields map to layout ids item0–item14 and the week fields to tv_week1–tv_week14.
     * There is no week view for slot 0.
     */
    public class TypeHolder extends RecyclerView.ViewHolder{
        private TextView tou0,tou1,tou2,tou3,tou4,tou5,tou6,tou7,tou8,tou9,tou10,tou11,tou12,tou13,tou14;
        /**
         * Numbering starts at 1, so tv_weekN pairs with touN and the today column has no weekday
         * cell.
         */
        private TextView  tv_week1,tv_week2,  tv_week3,  tv_week4,  tv_week5,  tv_week6,  tv_week7,  tv_week8,  tv_week9,  tv_week10,  tv_week11,  tv_week12,  tv_week13,  tv_week14;
        public TypeHolder(View itemView) {
            super(itemView);
            tou0 = itemView.findViewById(R.id.tv_table_content_right_item0);
            tou1 = itemView.findViewById(R.id.tv_table_content_right_item1);
            tou2 = itemView.findViewById(R.id.tv_table_content_right_item2);
            tou3 = itemView.findViewById(R.id.tv_table_content_right_item3);
            tou4 = itemView.findViewById(R.id.tv_table_content_right_item4);
            tou5 = itemView.findViewById(R.id.tv_table_content_right_item5);
            tou6 = itemView.findViewById(R.id.tv_table_content_right_item6);
            tou7 = itemView.findViewById(R.id.tv_table_content_right_item7);
            tou8 = itemView.findViewById(R.id.tv_table_content_right_item8);
            tou9 = itemView.findViewById(R.id.tv_table_content_right_item9);
            tou10 = itemView.findViewById(R.id.tv_table_content_right_item10);
            tou11 = itemView.findViewById(R.id.tv_table_content_right_item11);
            tou12 = itemView.findViewById(R.id.tv_table_content_right_item12);
            tou13 = itemView.findViewById(R.id.tv_table_content_right_item13);
            tou14 = itemView.findViewById(R.id.tv_table_content_right_item14);
            tv_week1  = itemView.findViewById(R.id.tv_week1);
            tv_week2  = itemView.findViewById(R.id.tv_week2);
            tv_week3  = itemView.findViewById(R.id.tv_week3);
            tv_week4  = itemView.findViewById(R.id.tv_week4);
            tv_week5  = itemView.findViewById(R.id.tv_week5);
            tv_week6  = itemView.findViewById(R.id.tv_week6);
            tv_week7  = itemView.findViewById(R.id.tv_week7);
            tv_week8  = itemView.findViewById(R.id.tv_week8);
            tv_week9  = itemView.findViewById(R.id.tv_week9);
            tv_week10  = itemView.findViewById(R.id.tv_week10);
            tv_week11  = itemView.findViewById(R.id.tv_week11);
            tv_week12  = itemView.findViewById(R.id.tv_week12);
            tv_week13 = itemView.findViewById(R.id.tv_week13);
            tv_week14 = itemView.findViewById(R.id.tv_week14);

        }
    }

}
