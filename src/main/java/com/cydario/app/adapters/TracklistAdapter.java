/*
 * Turns a list of Track objects into rows of one shared layout, each either a heading or a track
 * line. getView shows or hides the heading and the track part by track.type, then writes the
 * position, the duration and a title prefixed by the track artists. Each artist name carries a
 * ResourceLinkSpan to ArtistActivity. For release lists, buildCredits joins the extra artists into
 * a linked credits block, and LinkMovementMethod on the title and credits views makes the spans
 * tappable.
 */
package com.cydario.app.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydario.app.AppController;
import com.cydario.app.ArtistActivity;
import com.cydario.app.R;
import com.cydario.app.SearchType;
import com.cydario.app.model.Artist;
import com.cydario.app.model.Track;
import com.cydario.app.utils.ResourceLinkSpan;

import java.util.ArrayList;

/**
 * Shows a tracklist of headings, index rows and tracks with linked artists. Linked credits appear
 * only for SearchType.RELEASE lists.
 */
public final class TracklistAdapter extends BaseAdapter {
	/**
	 * Passed to every ResourceLinkSpan the adapter creates, and also used to get the inflater.
	 */
	private Context         context;
	private LayoutInflater  inflater;
	private SearchType     listType;
	private ArrayList       tracks = new ArrayList();

	public TracklistAdapter(Context context, SearchType listType) {
		this.context = context;
		this.inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.listType = listType;
	}

	/**
	 * Starts a new role as 'role - name' and adds ', name' for a repeated role; a role change
	 * after the first entry starts a new line. For example, (Producer, A), (Producer, B), (Mixed
	 * By, C) gives 'Producer - A, B' and then 'Mixed By - C' on the next line. An empty list gives
	 * empty text.
	 */
	private Spanned buildCredits(Track track) {
		
		// format extra artists into spans.
		String lastArtistRole = "";
		// Starts as empty spannable text, so each TextUtils.concat result keeps its spans and can
		// be cast to Spanned.
		Spanned credits = (Spanned)TextUtils.concat(new SpannableString(""));

		for (int i = 0; i < track.getExtraArtists().size(); i++) {
			SpannableString role = new SpannableString(((Artist)track.getExtraArtists().get(i)).role);

			SpannableString name;
			// A non-empty anv replaces the name and gets a trailing '*'; for example, anv 'J.
			// Smith' shows 'J. Smith*'.
			if (((Artist)track.getExtraArtists().get(i)).anv != null && !((Artist)track.getExtraArtists().get(i)).anv.equals("")) {
				name = new SpannableString(((Artist)track.getExtraArtists().get(i)).anv + "*");
			} else {
				name = new SpannableString(((Artist)track.getExtraArtists().get(i)).name);
			}

			String url = ((Artist)track.getExtraArtists().get(i)).resourceUrl;
			// The whole name links to the artist's resourceUrl.
			name.setSpan(new ResourceLinkSpan(this.context, ArtistActivity.class, url, SearchType.RELEASE_CREDITS), 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

			Spanned credit;
			// lastArtistRole starts empty, so a first artist with an empty role also takes this ',
			// name' form.
			if (lastArtistRole.equals(role.toString())) {
				credit = (Spanned)TextUtils.concat(new CharSequence[] { ", ", name });
			} else {
				credit = (Spanned)TextUtils.concat(new CharSequence[] { role, " - ", name });
			}

			// The first entry, and any entry repeating the previous role, is appended without a
			// newline.
			if (i != track.getExtraArtists().size() && i != 0 && !lastArtistRole.equals(role.toString())) {
				credit = (Spanned)TextUtils.concat(new CharSequence[] { credits, "\n", credit });
			} else {
				credit = (Spanned)TextUtils.concat(new CharSequence[] { credits, credit });
			}

			credits = credit;
			lastArtistRole = role.toString();
		}
		
		return credits;
	}

	/**
	 * Clears and notifies before nulling the list, so an attached list sees zero rows; after this,
	 * getCount throws NullPointerException.
	 */
	public final void release() {
		if (this.context != null)
			this.context = null;
		if (this.inflater != null)
			this.inflater = null;
		if (this.tracks != null) {
			this.tracks.clear();
			this.notifyDataSetChanged();
			this.tracks = null;
		}
		if (this.listType != null)
			this.listType = null;
	}

	/**
	 * The given list is held as is, not copied, and must not be null, since getCount reads its
	 * size.
	 */
	public final void setTracks(final ArrayList tracks) {
		this.tracks = tracks;
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return this.tracks.size();
	}

	@Override
	public final Object getItem(final int position) {
		return this.tracks.get(position);
	}

	@Override
	public final long getItemId(final int position) {
		return position;
	}

	@Override
	public final boolean isEnabled(final int position) {
		// Every row is disabled as a list item, so no row is selectable in the list.
		return false;
	}

	@Override
	public final View getView(final int position, final View convertView, final ViewGroup parent) {

		final TrackHolder holder;

		final View rowView;

		// A new row is inflated, and its views are looked up and styled once; recycled rows reuse
		// the TrackHolder in their tag.
		if (convertView == null) {

			rowView = this.inflater.inflate(R.layout.release_tracklist_adapter_table_layout, parent, false);
			holder = new TrackHolder();
			holder.heading = (TextView) rowView.findViewById(R.id.tracklistHeading);
			holder.heading.setTypeface(AppController.getInstance().getTypeface("regular"), Typeface.BOLD);
			holder.creditsLayout = (RelativeLayout) rowView.findViewById(R.id.tracklistCreditsRelativeLayout);
			holder.position = (TextView) rowView.findViewById(R.id.trackPosition);
			holder.position.setTypeface(AppController.getInstance().getTypeface("regular"));
			holder.title = (TextView) rowView.findViewById(R.id.trackTitle);
			holder.title.setTypeface(AppController.getInstance().getTypeface("regular"));
			holder.duration = (TextView) rowView.findViewById(R.id.trackDuration);
			holder.duration.setTypeface(AppController.getInstance().getTypeface("regular"));
			holder.credits = (TextView) rowView.findViewById(R.id.trackCredits);
			holder.credits.setTypeface(AppController.getInstance().getTypeface("light"));
			rowView.setTag(holder);
		} else {
			rowView = convertView;
			holder = (TrackHolder) rowView.getTag();
		}

		final Track track = (Track) this.tracks.get(position);

		// track.type must not be null. "heading" rows show only the heading; all other rows hide
		// it. A reused row may have shown the other kind, so each part is shown or hidden here.
		if (track.type.equals("heading")) {

			holder.heading.setVisibility(View.VISIBLE);
			holder.heading.setText(track.title);
			holder.creditsLayout.setVisibility(View.GONE);

		} else {

			holder.heading.setVisibility(View.GONE);
			holder.creditsLayout.setVisibility(View.VISIBLE);
			
			// Empty text is set explicitly so that a recycled row does not keep the previous
			// track's position.
			if (track.position != null && !track.position.equals("")) {
				holder.position.setText(track.position);
			} else {
				holder.position.setText("");
			}
			
			if (track.type.equals("index")) {
				// 'index' rows get a grey background; other rows reset it to none, clearing any
				// tint left from a recycled index row.
				holder.creditsLayout.setBackgroundResource(R.color.my_grey_quarter_by_half_alpha);
			} else {
				holder.creditsLayout.setBackgroundResource(0);
			}

			final boolean hasArtists = (track.getArtists() != null && !track.getArtists().isEmpty());
			
			if (hasArtists) {
				
				// format track artists into spans.
				Spanned artists = null;
				
				// Builds 'name join name ... name - ', using each artist's join except the last
				// one's. For example, A with join '&' followed by B gives 'A & B - ', and a single
				// artist A gives 'A - '.
				for (int i = 0; i < track.getArtists().size(); i++) {
					Artist artist = (Artist)track.getArtists().get(i);
					String join = " " + artist.join + " ";
					SpannableString name;
					
					if (artist.anv != null && !artist.anv.equals("")) {
						name = new SpannableString(artist.anv + "*");
					} else {
						name = new SpannableString(artist.name);
					}
					
					String url = artist.resourceUrl;
					name.setSpan(new ResourceLinkSpan(this.context, ArtistActivity.class, url, null), 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					
					if (track.getArtists().size() == 1) {
						artists = (Spanned)TextUtils.concat(new CharSequence[] { name, " - " });
					} else if (i == 0) {
						artists = (Spanned)TextUtils.concat(new CharSequence[] { name, join });
					} else if (i == track.getArtists().size() - 1){
						artists = (Spanned)TextUtils.concat(new CharSequence[] { artists, name, " - " });
					} else {
						artists = (Spanned)TextUtils.concat(new CharSequence[] { artists, name, join });
					}
				}
				
				// The artist prefix comes before the title; for example, 'A & B - ' plus the title
				// 'Intro' shows 'A & B - Intro'.
				holder.title.setText(TextUtils.concat(new CharSequence[] { artists, track.title }));
				holder.title.setMovementMethod(LinkMovementMethod.getInstance());
				
			} else {
				holder.title.setText(track.title);
			}

			// Cleared when missing, for the same recycled-row reason as the position.
			if (track.duration != null && !track.duration.equals("")) {
				holder.duration.setText(track.duration);
			} else {
				holder.duration.setText("");
			}
			
			final boolean hasCredits = (track.getExtraArtists() != null && !track.getExtraArtists().isEmpty());
			
			// Credits show only for SearchType.RELEASE lists, even when the track has extra
			// artists.
			if (hasCredits && this.listType == SearchType.RELEASE) {
				
				Spanned spans = buildCredits(track);
				holder.credits.setVisibility(View.VISIBLE);
				holder.credits.setText(spans);
				holder.credits.setMovementMethod(LinkMovementMethod.getInstance());
				
			} else {
				holder.credits.setVisibility(View.GONE);
			}

		}
		return rowView;
	}
}
