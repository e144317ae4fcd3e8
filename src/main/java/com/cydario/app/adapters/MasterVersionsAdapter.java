/*
 * Lists the versions of a master release, one ReleaseDetail per row. Each row shows the title,
 * "(format)", "label - ", catalog number, "country / " and year. The row whose id equals the main
 * release id passed to the constructor is also flagged. A missing text value is replaced by the
 * not-available abbreviation inside the same separators, so the punctuation between views stays in
 * place. Callers fill the public items list. getView inflates and styles a row once, keeps its
 * views in a MasterVersionHolder tag, and rebinds every field on each call.
 */
package com.cydario.app.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cydario.app.AppController;
import com.cydario.app.R;
import com.cydario.app.items.ReleaseDetail;

import java.util.ArrayList;
import java.util.List;

public final class MasterVersionsAdapter extends BaseAdapter {
    public Context context;
    public LayoutInflater inflater;
    public List items = new ArrayList();
    /**
     * Parsed once in the constructor and compared with each item's id in getView.
     */
    private int mainReleaseId;

    public MasterVersionsAdapter(Context context, String mainReleaseId) {
        this.context = context;
        // The id arrives as a string and must be a decimal integer; otherwise Integer.valueOf
        // throws NumberFormatException and no adapter is built.
        this.mainReleaseId = Integer.valueOf(mainReleaseId);
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        MasterVersionHolder holder;
        if (v == null) {
            v = inflater.inflate(R.layout.master_versions_nested_list_adapter_row, parent, false);
            holder = new MasterVersionHolder();

            holder.title = (TextView) v.findViewById(R.id.masterVersionTitle);
            holder.title.setTypeface(AppController.getInstance().getTypeface("regular"), Typeface.BOLD);

            holder.format = (TextView) v.findViewById(R.id.masterVersionFormat);
            holder.format.setTypeface(AppController.getInstance().getTypeface("regular"));

            holder.label = (TextView) v.findViewById(R.id.masterVersionLabel);
            holder.label.setTypeface(AppController.getInstance().getTypeface("regular"));

            holder.catNo = (TextView) v.findViewById(R.id.masterVersionCatNo);
            holder.catNo.setTypeface(AppController.getInstance().getTypeface("light"));

            holder.country = (TextView) v.findViewById(R.id.masterVersionCountry);
            holder.country.setTypeface(AppController.getInstance().getTypeface("light"));

            holder.year = (TextView) v.findViewById(R.id.masterVersionYear);
            holder.year.setTypeface(AppController.getInstance().getTypeface("light"));

            holder.mainIndicator = (TextView) v.findViewById(R.id.mainReleaseIndicator);
            holder.mainIndicator.setTypeface(AppController.getInstance().getTypeface("light"));
            // Starts hidden, and each bind then sets it to either VISIBLE or GONE.
            holder.mainIndicator.setVisibility(View.INVISIBLE);

            v.setTag(holder);
        } else {
            holder = (MasterVersionHolder) v.getTag();
        }

        ReleaseDetail item = (ReleaseDetail) items.get(position);
        holder.title.setText(item.title);
        // Format is wrapped in parentheses, so "Vinyl" shows as "(Vinyl)" and a missing format
        // shows as the abbreviation in parentheses.
        if(item.format != null && !item.format.equals("")) {
            StringBuilder format = new StringBuilder().append("(").append(item.format).append(")");
            holder.format.setText(format.toString());
        }else{
            StringBuilder format = new StringBuilder().append("(").
                    append(AppController.getInstance().getResources().getString(R.string.not_available_abbr)).append(")");
            holder.format.setText(format.toString());
        }
        if(item.label != null && !item.label.equals("")){
            // The trailing " - " joins the label to the catalog number, which sits in a separate
            // view, giving for example "Label - " then "CAT 1".
            StringBuilder label = new StringBuilder().append(item.label).append(" - ");
            holder.label.setText(label.toString());
        }else{
            StringBuilder label = new StringBuilder().
                    append(AppController.getInstance().getResources().getString(R.string.not_available_abbr)).append(" - ");
            holder.label.setText(label.toString());
        }
        if(item.catNo != null && !item.catNo.equals("")){
            StringBuilder catNo = new StringBuilder().append(item.catNo);
            holder.catNo.setText(catNo.toString());
        }else{
            StringBuilder catNo = new StringBuilder().
                    append(AppController.getInstance().getResources().getString(R.string.not_available_abbr));
            holder.catNo.setText(catNo.toString());
        }
        if(item.country != null && !item.country.equals("")){
            // Country carries the " / " that separates it from the year view in the same way.
            StringBuilder country = new StringBuilder().append(item.country).append(" / ");
            holder.country.setText(country.toString());
        }else{
            StringBuilder country = new StringBuilder().
                    append(AppController.getInstance().getResources().getString(R.string.not_available_abbr)).append(" / ");
            holder.country.setText(country.toString());
        }
        if(item.year != null && !item.year.equals("")){
            StringBuilder year = new StringBuilder().append(item.year);
            holder.year.setText(year.toString());
        }else{
            StringBuilder year = new StringBuilder().
                    append(AppController.getInstance().getResources().getString(R.string.not_available_abbr));
            holder.year.setText(year.toString());
        }
        // Display the main release indicator
        if (item.id == this.mainReleaseId) {
            holder.mainIndicator.setVisibility(View.VISIBLE);
            holder.mainIndicator.setText(R.string.mainReleaseText);
        } else {
            holder.mainIndicator.setVisibility(View.GONE);
        }

        return v;
    }
}
