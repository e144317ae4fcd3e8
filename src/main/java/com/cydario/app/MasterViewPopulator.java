/*
 * Fills the master detail screen from the master object held by MasterDataTask's activity. run
 * touches views, so it belongs on the UI thread: it installs the layout through initLayout, looks
 * up each view, stores it in an activity field, and attaches the tracklist, versions and videos
 * adapters. It then fills each section from the master's fields and hides sections and dividers
 * whose data is missing. Versions load separately: a StartVersionsLoader is posted half a second
 * later, and ReleaseOpenListener and VideosPageChangeListener read back the fields set here.
 */
package com.cydario.app;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.linearlistview.LinearListView;
import com.cydario.app.adapters.MasterVersionsAdapter;
import com.cydario.app.adapters.TracklistAdapter;
import com.cydario.app.adapters.VideosPagerAdapter;
import com.cydario.app.model.Artist;
import com.cydario.app.utils.CarouselPageTransformer;
import com.cydario.app.utils.ResourceLinkSpan;
import com.cydario.app.utils.SearchLinkSpan;

final class MasterViewPopulator implements Runnable {
    /**
     * Kept as a field because StartVersionsLoader and ReleaseOpenListener reach the activity
     * through populator.holder.
     */
    final MasterDataTask holder;

    MasterViewPopulator(MasterDataTask holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        // Written only inside the style loop further down.
        Spanned styles = null;
        MasterActivity activity = this.holder.activity;
        // initLayout must come first so the findViewById calls below find the detail views; an id
        // missing from the layout returns null and fails at the next setTypeface or setAdapter
        // call.
        activity.initLayout();
        // masterId is set once the master is loaded; onStop then adds it to the recent history.
        holder.activity.masterId = Integer.toString(holder.activity.master.id);
        activity.topLayout = (RelativeLayout) activity.findViewById(R.id.masterTopRelativeLayout);
        activity.masterImage = (ImageView) activity.findViewById(R.id.masterImage);
        activity.artistNameText = (TextView) activity.findViewById(R.id.masterArtistName);
        activity.artistNameText.setTypeface(AppController.getInstance().getTypeface("regular"), Typeface.BOLD);
        activity.titleText = (TextView) activity.findViewById(R.id.masterTitle);
        activity.titleText.setTypeface(AppController.getInstance().getTypeface("regular"));
        activity.infoTableLayout = (RelativeLayout) activity.findViewById(R.id.masterInfoTableRelativeLayout);
        activity.genreRow = (TableRow) activity.findViewById(R.id.masterGenreTableRow);
        activity.genreLabel = (TextView) activity.findViewById(R.id.masterGenreText);
        activity.genreLabel.setTypeface(AppController.getInstance().getTypeface("bold_condensed"));
        activity.genreText = (TextView) activity.findViewById(R.id.masterGenre);
        activity.genreText.setTypeface(AppController.getInstance().getTypeface("regular"));
        activity.styleRow = (TableRow) activity.findViewById(R.id.masterStyleTableRow);
        activity.styleLabel = (TextView) activity.findViewById(R.id.masterStyleText);
        activity.styleLabel.setTypeface(AppController.getInstance().getTypeface("bold_condensed"));
        activity.styleText = (TextView) activity.findViewById(R.id.masterStyle);
        activity.styleText.setTypeface(AppController.getInstance().getTypeface("regular"));
        activity.releasedRow = (TableRow) activity.findViewById(R.id.masterReleasedTableRow);
        activity.releasedLabel = (TextView) activity.findViewById(R.id.masterReleasedText);
        activity.releasedLabel.setTypeface(AppController.getInstance().getTypeface("bold_condensed"));
        activity.releasedText = (TextView) activity.findViewById(R.id.masterReleased);
        activity.releasedText.setTypeface(AppController.getInstance().getTypeface("regular"));
        activity.infoTableDivider = (ImageView) activity.findViewById(R.id.masterInfoTableDivider);
        activity.tracklistLayout = (RelativeLayout) activity.findViewById(R.id.masterTracklistRelativeLayout);
        activity.tracklistLabel = (TextView) activity.findViewById(R.id.masterTracklistText);
        activity.tracklistLabel.setTypeface(AppController.getInstance().getTypeface("bold_condensed"));
        activity.tracklistView = (LinearListView) activity.findViewById(R.id.masterTracklist);
        // The tracklist adapter starts empty and is given tracks later only when the master has
        // any.
        activity.tracklistAdapter = new TracklistAdapter(activity, SearchType.MASTER);
        activity.tracklistView.setAdapter(activity.tracklistAdapter);
        activity.tracklistDivider = (ImageView) activity.findViewById(R.id.masterTracklistDivider);
        activity.versionsLayout = (RelativeLayout) activity.findViewById(R.id.masterVersionsRelativeLayout);
        activity.versionsLabel = (TextView) activity.findViewById(R.id.masterVersionsText);
        activity.versionsLabel.setTypeface(AppController.getInstance().getTypeface("bold_condensed"));
        activity.versionsView = (LinearListView) activity.findViewById(R.id.masterVersions);
        // The footer is inflated without a parent so VersionsLoadTask can later add it to
        // versionsView or remove it, depending on how many versions exist.
        activity.versionsFooter = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.master_versions_footer_layout, null, false);
        activity.versionsFooter.setClickable(false);
        activity.versionsFooterText = (TextView) activity.versionsFooter.findViewById(R.id.footerText);
        activity.versionsFooterText.setTypeface(AppController.getInstance().getTypeface("light"));
        // The adapter receives the main release id as text; its version rows arrive later from
        // VersionsLoadTask.
        activity.versionsAdapter = new MasterVersionsAdapter(activity, Integer.toString(activity.master.mainRelease));
        activity.versionsView.setAdapter(activity.versionsAdapter);
        activity.loadingPanel = (RelativeLayout) activity.findViewById(R.id.loadingPanel);
        activity.versionsDivider = (ImageView) activity.findViewById(R.id.masterVersionsDivider);
        activity.allVersionsLayout = (RelativeLayout) activity.findViewById(R.id.masterVersionsButtonRelativeLayout);
        activity.allVersionsButton = (Button) activity.findViewById(R.id.masterVersionsButton);
        activity.allVersionsButton.setTypeface(AppController.getInstance().getTypeface("light"));
        activity.notesLayout = (RelativeLayout) activity.findViewById(R.id.masterNotesRelativeLayout);
        activity.notesLabel = (TextView) activity.findViewById(R.id.masterNotesText);
        activity.notesLabel.setTypeface(AppController.getInstance().getTypeface("bold_condensed"));
        activity.notesText = (TextView) activity.findViewById(R.id.masterNotes);
        activity.notesText.setTypeface(AppController.getInstance().getTypeface("regular"));
        activity.notesDivider = (ImageView) activity.findViewById(R.id.masterNotesDivider);
        activity.videosLayout = (RelativeLayout) activity.findViewById(R.id.masterVideosRelativeLayout);
        activity.videosLabel = (TextView) activity.findViewById(R.id.masterVideosText);
        activity.videosLabel.setTypeface(AppController.getInstance().getTypeface("bold_condensed"));
        activity.videosPager = (ViewPager) activity.findViewById(R.id.videosViewPager);
        activity.videosAdapter = new VideosPagerAdapter(activity);
        activity.videosPager.setAdapter(activity.videosAdapter);
        activity.videosPager.setPageTransformer(true, new CarouselPageTransformer());
        // Keeps up to ten pages on each side of the current one alive, so short video lists page
        // without views being rebuilt.
        activity.videosPager.setOffscreenPageLimit(10);
        // The listener reads videosPager, previousArrow and nextArrow from the activity to show or
        // hide the arrows as pages scroll.
        activity.videosPager.setOnPageChangeListener(new VideosPageChangeListener(activity));
        activity.previousArrow = (ImageView) activity.findViewById(R.id.previous_arrow_imageview);
        activity.nextArrow = (ImageView) activity.findViewById(R.id.next_arrow_imageview);
        // versionsUrl copied here is what StartVersionsLoader sends and what decides below whether
        // the versions section shows.
        activity.masterUri = this.holder.activity.master.uri;
        activity.versionsUrl = this.holder.activity.master.versionsUrl;
        this.holder.activity.topLayout.setVisibility(View.VISIBLE);
        ImageView imageView = activity.masterImage;
        // Only a placeholder bitmap is set; no cover image is loaded in this method.
        imageView.setImageBitmap(AppController.getMasterPlaceholder());

        ResourceLinkSpan resourceLinkSpan;
        // With no artists the name line is hidden and fullTitle keeps its previous value.
        if (activity.master.artists == null || activity.master.artists.isEmpty()) {
            activity.artistNameText.setVisibility(View.GONE);
        } else {
            Spanned spanned = null;
            String joiner;
            for (int i = 0; i < activity.master.artists.size(); i++) {
                Artist artist = (Artist) activity.master.artists.get(i);
                joiner = " " + artist.join + " ";
                // A non-empty anv is shown with a trailing asterisk instead of name.
                SpannableString spannableString = (artist.anv == null || artist.anv.equals("")) ? new SpannableString(artist.name) : new SpannableString(artist.anv + "*");
                // Each artist's text links to ArtistActivity through that artist's resourceUrl.
                resourceLinkSpan = new ResourceLinkSpan(activity.context, ArtistActivity.class, artist.resourceUrl, null);
                // Text inserted at either edge does not extend the link.
                spannableString.setSpan(resourceLinkSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Join text follows every artist except the last. Example with A (join "&"), B
                // (join ","), C: i=0 gives "A & ", i=1 appends "B , ", i=2 appends "C", giving "A
                // & B , C". A single artist uses no join text.
                if (activity.master.artists.size() == 1) {
                    spanned = spannableString;
                } else if (i == 0) {
                    // TextUtils.concat keeps the spans of its parts, so every name stays
                    // separately clickable.
                    spanned = (Spanned) TextUtils.concat(new CharSequence[]{spannableString, joiner});
                } else if (i != activity.master.artists.size() - 1) {
                    spanned = (Spanned) TextUtils.concat(new CharSequence[]{spanned, spannableString, joiner});
                } else {
                    spanned = (Spanned) TextUtils.concat(new CharSequence[]{spanned, spannableString});
                }
            }
            activity.artistNameText.setText(spanned);
            // LinkMovementMethod is what makes the link spans respond to taps.
            activity.artistNameText.setMovementMethod(LinkMovementMethod.getInstance());
            if (spanned != null) {
                // fullTitle takes the plain text of the artist line; the title, when present, is
                // appended below as " - title".
                activity.fullTitle = spanned.toString();
            }
        }
        if (activity.master.title == null || activity.master.title.equals("")) {
            activity.titleText.setVisibility(View.GONE);
        } else {
            activity.titleText.setText(activity.master.title);
            activity.fullTitle += " - " + activity.master.title;
        }
        activity.infoTableLayout.setVisibility(View.VISIBLE);
        activity.genreLabel.setText(R.string.genreText);
        // Genres are joined with " ◦ ", each linking to a database search filtered on that genre;
        // an empty or null list shows "-".
        if (activity.master.genres == null || activity.master.genres.isEmpty()) {
            activity.genreText.setText("-");
        } else {
            Spanned genres = null;
            String searchUrl;
            for (int i2 = 0; i2 < activity.master.genres.size(); i2++) {
                SpannableString genre = new SpannableString((CharSequence) activity.master.genres.get(i2));
                // Uri.encode escapes spaces and reserved characters, e.g. "Folk, World" becomes
                // "Folk%2C%20World".
                searchUrl = DiscogsUrls.API + "/database/search?type=all&genre=" + android.net.Uri.encode(genre.toString());
                genre.setSpan(new SearchLinkSpan(activity.context, searchUrl), 0, genre.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The first genre starts the text and each later one is appended after the
                // separator, e.g. Rock then Pop gives "Rock ◦ Pop".
                if (i2 == activity.master.genres.size() || i2 == 0) {
                    genres = genre;
                } else {
                    genres = (Spanned) TextUtils.concat(genres, " ◦ ", genre);
                }
            }
            activity.genreText.setText(genres);
            activity.genreText.setMovementMethod(LinkMovementMethod.getInstance());
        }
        activity.styleLabel.setText(R.string.styleText);
        // Styles follow the same pattern as genres, with a style search link on each entry.
        if (activity.master.styles == null || activity.master.styles.isEmpty()) {
            activity.styleText.setText("-");
        } else {
            for (int i3 = 0; i3 < activity.master.styles.size(); i3++) {
                SpannableString style = new SpannableString((CharSequence) activity.master.styles.get(i3));
                String searchUrl = DiscogsUrls.API + "/database/search?type=all&style=" + android.net.Uri.encode(style.toString());
                style.setSpan(new SearchLinkSpan(activity.context, searchUrl), 0, style.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (i3 == activity.master.styles.size() || i3 == 0) {
                    styles = style;
                } else {
                    styles = (Spanned) TextUtils.concat(styles, " ◦ ", style);
                }
            }
            activity.styleText.setText(styles);
            activity.styleText.setMovementMethod(LinkMovementMethod.getInstance());
        }
        activity.releasedLabel.setText(R.string.releasedText);
        // Both -1 and 0 count as no year and show "-".
        if (activity.master.year == -1 || activity.master.year == 0) {
            activity.releasedText.setText("-");
        } else {
            SpannableString year = new SpannableString(Integer.toString(activity.master.year));
            // Concatenating the SpannableString appends its text, so year 1975 ends the URL with
            // "year=1975".
            String searchUrl = DiscogsUrls.API + "/database/search?type=all&year=" + year;
            year.setSpan(new SearchLinkSpan(activity.context, searchUrl), 0, year.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            activity.releasedText.setText(year);
            activity.releasedText.setMovementMethod(LinkMovementMethod.getInstance());
        }
        activity.infoTableDivider.setVisibility(View.VISIBLE);
        if (activity.master.tracklist == null || activity.master.tracklist.isEmpty()) {
            activity.tracklistLayout.setVisibility(View.GONE);
        } else {
            activity.tracklistLayout.setVisibility(View.VISIBLE);
            activity.tracklistLabel.setText(R.string.tracklistText);
            activity.tracklistAdapter.setTracks(activity.master.tracklist);
        }
        activity.tracklistDivider.setVisibility(View.VISIBLE);
        // Without a versions URL the versions section and the all-versions button are hidden and
        // no versions load starts.
        if (activity.versionsUrl == null || activity.versionsUrl.equals("")) {
            activity.versionsLayout.setVisibility(View.GONE);
        } else {
            activity.versionsLayout.setVisibility(View.VISIBLE);
            activity.versionsLabel.setText(R.string.versionsText);
            // The Handler uses the looper of the thread running this method, so
            // StartVersionsLoader runs there 500 ms after this method returns.
            new Handler().postDelayed(new StartVersionsLoader(this), 500);
        }
        // Set whatever the versions state is; a tap opens the chosen version in ReleaseActivity.
        activity.versionsView.setOnItemClickListener(new ReleaseOpenListener(this));
        if (activity.versionsUrl == null || activity.versionsUrl.equals("")) {
            activity.allVersionsLayout.setVisibility(View.GONE);
        } else {
            activity.allVersionsLayout.setVisibility(View.VISIBLE);
            activity.allVersionsButton.setText(R.string.allVersionsText);
        }
        activity.versionsDivider.setVisibility(View.VISIBLE);
        // Notes count as missing when null or only whitespace; shown notes are trimmed.
        if (activity.master.notes == null || activity.master.notes.trim().equals("")) {
            activity.notesLayout.setVisibility(View.GONE);
            activity.notesDivider.setVisibility(View.GONE);
        } else {
            activity.notesLayout.setVisibility(View.VISIBLE);
            activity.notesDivider.setVisibility(View.VISIBLE);
            activity.notesLabel.setText(R.string.releaseNotesText);
            activity.notesText.setText(activity.master.notes.trim());
        }
        // With no videos, the divider of the last section filled before videos is hidden: the
        // versions divider when notes are hidden, otherwise the notes divider.
        if (activity.master.videos == null || activity.master.videos.isEmpty()) {
            activity.videosLayout.setVisibility(View.GONE);
            if (activity.notesDivider.getVisibility() == View.GONE) {
                activity.versionsDivider.setVisibility(View.GONE);
            } else {
                activity.notesDivider.setVisibility(View.GONE);
            }
        } else {
            activity.videosLayout.setVisibility(View.VISIBLE);
            activity.videosLabel.setText(R.string.videosText);
            activity.videosAdapter.setVideos(activity.master.videos);
            // a single video needs no paging arrows
            if (activity.master.videos.size() == 1) {
                activity.previousArrow.setVisibility(View.GONE);
                activity.nextArrow.setVisibility(View.GONE);
            }
        }
    }
}
