/*
 * Turns a list of SearchResult objects into list rows. getItemViewType splits rows by result type.
 * getView inflates the matching layout once per recycled view, caches its children in a
 * SearchViewHolder, then fills in text, placeholder images and the remote image. Placeholder and
 * border images come from AppController, keyed by the SearchType that the result's type names.
 * release() drops the context, inflater and list, after which the adapter must not be used again.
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
import com.cydario.app.SearchType;
import com.cydario.app.ResultModels.SearchResult;
import com.cydario.app.utils.NetworkImageView;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Lists search results as SearchResult rows. Type "release" uses a detailed layout and every
 * other type a compact one.
 */
public final class SearchResultsAdapter extends BaseAdapter {
	/**
	 * Kept until release(); here it is used only to look up the inflater.
	 */
	private Context         context;
	private LayoutInflater  inflater;
	/**
	 * Public, and filled or replaced by callers. Every element must be a SearchResult, since
	 * getView and getItemViewType cast to it.
	 */
	public ArrayList        items = new ArrayList();

	public SearchResultsAdapter(Context context) {
		this.context = context;
		this.inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Clears items and notifies before nulling them, so an attached list sees zero rows first;
	 * afterwards getCount throws NullPointerException.
	 */
	public final void release() {
		if (this.context != null)
			this.context = null;
		if (this.inflater != null)
			this.inflater = null;
		if (this.items != null) {
			this.items.clear();
			this.notifyDataSetChanged();
			this.items = null;
		}
	}
	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Ids are positions, so they shift when items are inserted or removed.
		return position;
	}

	@Override
	public final int getViewTypeCount() {
		// Must match the two values getItemViewType returns, 0 and 1, so a recycled row is only
		// handed back for a row of the same layout.
		return 2;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		final SearchResult release = (SearchResult)this.items.get(position);
		final int viewType = this.getItemViewType(position);
		final SearchViewHolder holder;
		final View rowView;
		// A new row is inflated, and its views are looked up and styled once; a recycled row
		// reuses the SearchViewHolder stored in its tag.
		if (convertView == null) {
			holder = new SearchViewHolder();
			switch (viewType) {

				case 0: // release
				{
					rowView = this.inflater.inflate(R.layout.search_list_adapter_row_type_release, parent, false);
					holder.image = (NetworkImageView) rowView.findViewById(R.id.searchImage);
					// release.type upper-cased must name a SearchType constant, or valueOf throws
					// IllegalArgumentException.
					holder.image.setDefaultImageResId(AppController.getInstance().getListPlaceholderRes(SearchType.valueOf(release.type.toUpperCase(Locale.ROOT))));
					holder.image.setErrorImageResId(AppController.getInstance().getListPlaceholderRes(SearchType.valueOf(release.type.toUpperCase(Locale.ROOT))));
					holder.image.setShouldAnimate(true);
					holder.title = (TextView) rowView.findViewById(R.id.searchTitle);
					holder.title.setTypeface(AppController.getInstance().getTypeface("regular"), Typeface.BOLD);
					holder.label = (TextView)rowView.findViewById(R.id.releaseLabel);
					holder.label.setTypeface(AppController.getInstance().getTypeface("regular"));
					holder.format = (TextView)rowView.findViewById(R.id.releaseFormat);
					holder.format.setTypeface(AppController.getInstance().getTypeface("light"));
					holder.country = (TextView)rowView.findViewById(R.id.releaseCountry);
					holder.country.setTypeface(AppController.getInstance().getTypeface("light"));
					holder.year = (TextView)rowView.findViewById(R.id.releaseYear);
					holder.year.setTypeface(AppController.getInstance().getTypeface("light"));
					break;
				}

				case 1: // video, artist, etc.
				{
					rowView = this.inflater.inflate(R.layout.search_list_adapter_row, parent, false);
					holder.image = (NetworkImageView) rowView.findViewById(R.id.searchImage);
					holder.image.setDefaultImageResId(AppController.getInstance().getListPlaceholderRes(SearchType.valueOf(release.type.toUpperCase(Locale.ROOT))));
					holder.image.setErrorImageResId(AppController.getInstance().getListPlaceholderRes(SearchType.valueOf(release.type.toUpperCase(Locale.ROOT))));
					holder.image.setShouldAnimate(true);
					holder.image.setBackgroundResource(AppController.getInstance().getImageBorderRes(SearchType.valueOf(release.type.toUpperCase(Locale.ROOT))));
					holder.title = (TextView) rowView.findViewById(R.id.searchTitle);
					holder.title.setTypeface(AppController.getInstance().getTypeface("regular"), Typeface.BOLD);
					holder.type = (TextView) rowView.findViewById(R.id.searchType);
					holder.type.setTypeface(AppController.getInstance().getTypeface("thin"), Typeface.BOLD);
					break;
				}

				// getItemViewType returns only 0 or 1, so getView does not take this branch.
				default:
				{
					rowView = this.inflater.inflate(R.layout.search_list_adapter_row, parent, false);
					break;
				}
			}

			// The holder travels with the row view, so the else branch below can fetch it when the
			// row is recycled.
			rowView.setTag(holder);
		} else {
			rowView = convertView;
			holder = (SearchViewHolder) rowView.getTag();
			// A recycled row may have shown a result of another type, so the placeholder, error
			// image and border are set again for this one.
			holder.image.setDefaultImageResId(AppController.getInstance().getListPlaceholderRes(SearchType.valueOf(release.type.toUpperCase(Locale.ROOT))));
			holder.image.setErrorImageResId(AppController.getInstance().getListPlaceholderRes(SearchType.valueOf(release.type.toUpperCase(Locale.ROOT))));
			holder.image.setBackgroundResource(AppController.getInstance().getImageBorderRes(SearchType.valueOf(release.type.toUpperCase(Locale.ROOT))));
		}

		// set the row contents.
		holder.title.setText(release.title);

		if (viewType == 0) {
			
			// A missing or empty label, format, country or year shows the not-available
			// abbreviation instead, which also overwrites text left from a recycled row.
			if (release.label != null && !release.label.equals("")) {
				holder.label.setText(release.label);
			} else {
				holder.label.setText(AppController.getInstance().getResources().getString(R.string.not_available_abbr));
			}

			if (release.format != null && !release.format.equals("")) {
				holder.format.setText(release.format);
			} else {
				holder.format.setText(AppController.getInstance().getResources().getString(R.string.not_available_abbr));
			}

			if (release.country != null && !release.country.equals("")) {
				// The country text always ends in ' / ', with or without a value; for example,
				// country 'UK' shows 'UK / '.
				holder.country.setText(release.country + " / ");
			} else {
				holder.country.setText(AppController.getInstance().getResources().getString(R.string.not_available_abbr) + " / ");
			}

			if (release.year != null && !release.year.equals("")) {
				holder.year.setText(release.year);
			} else {
				holder.year.setText(AppController.getInstance().getResources().getString(R.string.not_available_abbr));
			}

		} else {
			holder.type.setText(release.type);
		}

		// The image is requested last, after the placeholders for this result's type are in place.
		holder.image.setImageUrl(release.imageUrl, AppController.getInstance().getImageLoader());

		return rowView;
	}

	@Override
	public final int getItemViewType(int position) {
		// type must not be null. Only the exact lowercase 'release' gives 0; for example,
		// 'Release' gives 1 and the compact layout, even though valueOf upper-cases it to RELEASE.
		String type = ((SearchResult)this.items.get(position)).type;
		return (type.equals("release") ? 0 : 1);
	}
}
