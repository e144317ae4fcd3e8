/*
 * Fills the release screen from the release already parsed onto the activity, and is posted to the
 * UI thread by the load task after a successful load. It first builds fresh wantlist and
 * collection items from the release and queues a Volley request for the cover. It then fills the
 * sections in screen order, hiding sections and dividers that have no data. Most values become
 * SpannableStrings carrying a ResourceLinkSpan to another screen or a SearchLinkSpan to a search
 * query, joined with TextUtils.concat. Last, it resets and fills static fields on ReleaseActivity
 * for the submitter, the contributors and the counts.
 */
package com.cydario.app;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;

import com.cydario.app.models.CollectionItem;
import com.cydario.app.models.WantlistItem;
import com.cydario.app.model.Artist;
import com.cydario.app.model.Image;
import com.cydario.app.utils.ResourceLinkSpan;
import com.cydario.app.utils.SearchLinkSpan;
import com.cydario.app.utils.TextFormatter;

import java.util.Collection;
import java.util.Set;

/**
 * Runs once per successful load and reaches the screen only through loadTask.activity; its own
 * reference is handed to the image request listeners so they can reach the same activity.
 */
final class ReleaseViewPopulator implements Runnable {

    /**
     * Gives access to the activity, and is where the stored collection and wantlist lists read
     * further down are kept.
     */
    final ReleaseLoadTask loadTask;

    ReleaseViewPopulator(ReleaseLoadTask task) {
        this.loadTask = task;
    }

    @Override
    public final void run() {

        // The ad view is set up and views bound before anything is filled.
        loadTask.activity.setupAdView();
        loadTask.activity.initializeViews();

        // A fresh item describing this release, used while the release is not in the wantlist; the
        // wantlist scan further down swaps it for the stored entry on a match, which carries the
        // stored rating.
        loadTask.activity.wantItem = new WantlistItem();
        loadTask.activity.wantItem.releaseId = loadTask.activity.releaseData.id;
        loadTask.activity.wantItem.artist = TextFormatter.joinNames(loadTask.activity.releaseData.getArtists());
        loadTask.activity.wantItem.title = loadTask.activity.releaseData.title;
        // The first label's name and catalogue number; a release without labels has neither.
        loadTask.activity.wantItem.label = loadTask.activity.releaseData.getLabels().isEmpty() ? "" : loadTask.activity.releaseData.getLabels().get(0).name;
        loadTask.activity.wantItem.catNo = loadTask.activity.releaseData.getLabels().isEmpty() ? "" : loadTask.activity.releaseData.getLabels().get(0).catno;
        loadTask.activity.wantItem.format = TextFormatter.describeItems(loadTask.activity.releaseData.getFormats());
        loadTask.activity.wantItem.year = loadTask.activity.releaseData.year;
        loadTask.activity.wantItem.thumbUrl =  loadTask.activity.releaseData.thumb;
        loadTask.activity.wantItem.resourceUrl = loadTask.activity.releaseData.resourceUrl;


        // Filled with the same values as the wantlist item; the collection scan below replaces it
        // with the stored entry when this release is already collected, and the rating bar later
        // reads that entry's rating.
        loadTask.activity.collectionItem = new CollectionItem();
        loadTask.activity.collectionItem.releaseId = loadTask.activity.releaseData.id;
        loadTask.activity.collectionItem.artist = TextFormatter.joinNames(loadTask.activity.releaseData.getArtists());
        loadTask.activity.collectionItem.title = loadTask.activity.releaseData.title;
        loadTask.activity.collectionItem.label = loadTask.activity.releaseData.getLabels().isEmpty() ? "" : loadTask.activity.releaseData.getLabels().get(0).name;
        loadTask.activity.collectionItem.catNo = loadTask.activity.releaseData.getLabels().isEmpty() ? "" : loadTask.activity.releaseData.getLabels().get(0).catno;
        loadTask.activity.collectionItem.format = TextFormatter.describeItems(loadTask.activity.releaseData.getFormats());
        loadTask.activity.collectionItem.year = loadTask.activity.releaseData.year;
        loadTask.activity.collectionItem.thumbUrl =  loadTask.activity.releaseData.thumb;
        loadTask.activity.collectionItem.resourceUrl = loadTask.activity.releaseData.resourceUrl;

        // get master release url
        loadTask.activity.masterUrl = loadTask.activity.releaseData.masterUrl;

        // top info view
        loadTask.activity.topLayout.setVisibility(View.VISIBLE);
        // The placeholder stays until a cover request's listener replaces it; with neither images
        // nor a non-empty thumb, no request is queued and the placeholder remains.
        loadTask.activity.releaseImageView.setImageBitmap(AppController.getInstance().getReleasePlaceholder());

        // get resource for cover image
        if(loadTask.activity.releaseData.getImages() != null && !loadTask.activity.releaseData.getImages().isEmpty()){
            // Every image's resourceUrl is appended in release order, so the first entry is the
            // same URL that is requested as the main cover just below.
            for (Image image : loadTask.activity.releaseData.getImages()){
                loadTask.activity.imageUrls.add(image.resourceUrl);
            }
            // get main cover
            final String coverUrl = loadTask.activity.releaseData.getImages().get(0).resourceUrl;

            // A maximum width and height of 0 tell Volley not to scale the decoded bitmap;
            // CoverImageCallback then fades the result in over the placeholder.
            final com.android.volley.toolbox.ImageRequest releaseImageRequest = new com.android.volley.toolbox.ImageRequest(
                    coverUrl,
                    new CoverImageCallback(this),
                    0, 0, null,
                    new ListingErrorIgnorer(this)
            );

            // add request to the RequestQueue
            AppController.getInstance().addToRequestQueue(releaseImageRequest, ReleaseActivity.TAG);

        } else if(loadTask.activity.releaseData.thumb != null && !loadTask.activity.releaseData.thumb.equals("")){
            // Reached only when the release lists no images but has a non-empty thumb URL, so the
            // thumb serves as the cover.
            final com.android.volley.toolbox.ImageRequest coverRequest = new com.android.volley.toolbox.ImageRequest(
                    loadTask.activity.releaseData.thumb,
                    new BitmapFadeListener(this),
                    0, 0, null,
                    new DetailErrorIgnorer(this)
            );

            // add request to the RequestQueue
            AppController.getInstance().addToRequestQueue(coverRequest, ReleaseActivity.TAG);
        }

        // Title / Artist text view
        if(loadTask.activity.releaseData.getArtists() != null && !loadTask.activity.releaseData.getArtists().isEmpty()) {

            // total spanned concatenation of all spans (artists names)
            Spanned totalSpan = null;

            // Each artist's own join text follows that artist, except for the last one. With Foo
            // (join "&") and Bar: i=0 gives "Foo & ", and i=1 is the last, giving "Foo & Bar".
            // With a single artist the join is never added.
            for(int i = 0; i < loadTask.activity.releaseData.getArtists().size(); i++){

                final Artist artist = loadTask.activity.releaseData.getArtists().get(i);
                // Padded with spaces so that a join such as "&" reads as " & " between two names.
                final String join = " " + artist.join + " ";

                final SpannableString artistSpan;

                // A non-empty anv is shown instead of the name, marked with a trailing asterisk;
                // the link still points at the artist's resourceUrl either way.
                if(artist.anv != null && !artist.anv.equals("")){
                    artistSpan = new SpannableString(artist.anv + "*");

                } else {
                    artistSpan = new SpannableString (artist.name);

                }

                String resource = artist.resourceUrl;

                // reference the resource
                artistSpan.setSpan(
                        new ResourceLinkSpan(
                                loadTask.activity.appContext,
                                ArtistActivity.class,
                                resource,
                                null), 0, artistSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                if(loadTask.activity.releaseData.getArtists().size() == 1){

                    totalSpan = artistSpan; // the only span
                }
                else if(i == 0){

                    totalSpan = (Spanned) TextUtils.concat(artistSpan, join);

                }else if(i != loadTask.activity.releaseData.getArtists().size() - 1){
                    totalSpan = (Spanned) TextUtils.concat(totalSpan, artistSpan, join);

                } else {
                    totalSpan = (Spanned) TextUtils.concat(totalSpan, artistSpan);

                }
            }

            // LinkMovementMethod is what makes the ResourceLinkSpans react to taps; without it the
            // text is shown but the links do nothing.
            loadTask.activity.artistNameView.setText(totalSpan);
            loadTask.activity.artistNameView.setMovementMethod(LinkMovementMethod.getInstance());

            // artistText keeps the plain text without spans, e.g. "Foo & Bar"; the title branch
            // below appends " - Title" to it.
            if(totalSpan != null){
                loadTask.activity.artistText = totalSpan.toString();
            }
        }

        //set title
        if(loadTask.activity.releaseData.title != null && !loadTask.activity.releaseData.title.equals("")) {
            loadTask.activity.titleView.setText(loadTask.activity.releaseData.title);

            // complete concatenation of artist title text
            loadTask.activity.artistText += " - " + loadTask.activity.releaseData.title;

        } else {
            // Without a title the view is hidden and artistText gets no title suffix.
            loadTask.activity.titleView.setVisibility(View.GONE);
        }

        // set master text only when existent
        if(loadTask.activity.masterUrl == null || loadTask.activity.masterUrl.equals("")){
            // The button is hidden when the release has no master URL; otherwise only its label is
            // set here.
            loadTask.activity.masterButton.setVisibility(View.GONE);
        } else {
            loadTask.activity.masterButton.setText(R.string.masterReleaseText);
        }

        // set collection button when already in collection
        if(loadTask.activity.collectionDatabase.countReleases() != 0){

            // Linear scan of every stored collection release. The first releaseId match marks the
            // state and swaps in the stored item. It also turns the button into a remove button
            // tagged "REMOVE". Without a match the button keeps its initial look and the fresh
            // item stays.
            loadTask.collectionEntries = loadTask.activity.collectionDatabase.getAllReleases();

            for(int i = 0; i < loadTask.collectionEntries.size(); i++){

                if(loadTask.collectionEntries.get(i).releaseId == loadTask.activity.releaseData.id){
                    loadTask.activity.markInCollection();
                    loadTask.activity.collectionItem = loadTask.collectionEntries.get(i);

                    loadTask.activity.addCollectionButton.setBackgroundResource(R.drawable.collection_button_remove);
                    String text = "\u00b1\u00a0"+loadTask.activity.getResources().getString(R.string.remove_collection);
                    loadTask.activity.addCollectionButton.setText(text);
                    loadTask.activity.addCollectionButton.setTextColor(AppController.getInstance().getResources().getColor(R.color.white));

                    loadTask.activity.addCollectionButton.setTag("REMOVE");

                    break;
                }
            }
        }

        // set wantlist button when already in wantlist
        if(loadTask.activity.wantlistDatabase.getCount() != 0){

            // The same scan for the wantlist. The first match sets inWantlist, swaps in the stored
            // wantlist item and tags the button "REMOVE".
            loadTask.wantlistEntries = loadTask.activity.wantlistDatabase.getWantlist();

            for(int i = 0; i < loadTask.wantlistEntries.size(); i++){

                if(loadTask.wantlistEntries.get(i).releaseId == loadTask.activity.releaseData.id){
                    loadTask.activity.inWantlist = true;
                    loadTask.activity.wantItem = loadTask.wantlistEntries.get(i);

                    loadTask.activity.addWantlistButton.setBackgroundResource(R.drawable.want_button_remove);
                    loadTask.activity.addWantlistButton.setText(R.string.remove_wantlist);
                    loadTask.activity.addWantlistButton.setTextColor(AppController.getInstance().getResources().getColor(R.color.white));

                    loadTask.activity.addWantlistButton.setTag("REMOVE");

                    break;
                }
            }
        }

        // The rating bar is only made visible for a stored release; a collection entry's rating
        // takes precedence over a wantlist entry's when both exist.
        if(loadTask.activity.inCollection){
            loadTask.activity.ratingBar.setVisibility(View.VISIBLE);
            loadTask.activity.ratingBar.setProgress(loadTask.activity.collectionItem.rating);

        } else if(loadTask.activity.inWantlist){
            loadTask.activity.ratingBar.setVisibility(View.VISIBLE);
            loadTask.activity.ratingBar.setProgress(loadTask.activity.wantItem.rating);

        }

        loadTask.activity.mainInfoTable.setVisibility(View.VISIBLE);

        /// RELEASE MAIN INFO TABLE ///

        // set label and catno
        loadTask.activity.labelTextView.setText(R.string.labelText);

        if(loadTask.activity.releaseData.getLabels() != null && !loadTask.activity.releaseData.getLabels().isEmpty()){

            Spanned totalSpan = null;
            SpannableString labelSpan;
            Spanned labelCatNoBasis = null;

            // Each label becomes its name linked to LabelActivity, followed by its catno on the
            // next line when one is present.
            for(int i = 0; i < loadTask.activity.releaseData.getLabels().size(); i++){

                labelSpan = new SpannableString(loadTask.activity.releaseData.getLabels().get(i).name);
                String resourceUrl = loadTask.activity.releaseData.getLabels().get(i).resourceUrl;
                String catno = loadTask.activity.releaseData.getLabels().get(i).catno;

                labelSpan.setSpan(
                        new ResourceLinkSpan(
                                loadTask.activity.appContext,
                                LabelActivity.class,
                                resourceUrl,
                                null), 0, labelSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);



                if(catno != null && !catno.equals("")){
                    totalSpan = (Spanned) TextUtils.concat(labelSpan, "\n", catno);
                } else {
                    totalSpan = labelSpan;
                }

                // Because i is always below the size, every label after the first is joined with a
                // newline and the first starts the text: label X (catno "X-1") and label Y (no
                // catno) give "X\nX-1\nY".
                if(i != loadTask.activity.releaseData.getLabels().size() && i != 0){
                    labelCatNoBasis = (Spanned) TextUtils.concat(labelCatNoBasis, "\n", totalSpan);
                } else {
                    if(labelCatNoBasis == null){
                        labelCatNoBasis = totalSpan;
                    } else {
                        labelCatNoBasis = (Spanned) TextUtils.concat(labelCatNoBasis, totalSpan);

                    }
                }
            }

            loadTask.activity.labelCatNoView.setText(labelCatNoBasis);
            loadTask.activity.labelCatNoView.setMovementMethod(LinkMovementMethod.getInstance());

        } else {
            // A dash marks the field as empty rather than leaving a blank next to its label.
            loadTask.activity.labelCatNoView.setText("-");
        }

        // set format
        loadTask.activity.formatTextView.setText(R.string.formatText);

        if(loadTask.activity.releaseData.getFormats().size() != 0){

            Spanned totalSpan = null;
            SpannableString qtySpan;
            SpannableString formatSpan;
            SpannableString descSpan;

            // All formats are chained into one line. A quantity other than empty, "0" or "1" adds
            // a "qty x " prefix, names and descriptions are joined with " | ", and any text goes
            // in brackets. For [{qty "2", name "Vinyl", descriptions ["LP"]}, {qty "1", name "CD",
            // text "Bonus"}]: format 0 gives "2 x Vinyl | LP". Format 1 gets no prefix, so "CD"
            // follows " | " and " [Bonus]" is added, giving "2 x Vinyl | LP | CD [Bonus]".
            for(int i = 0; i < loadTask.activity.releaseData.getFormats().size(); i++){

                Spanned totalQty;

                // quantity
                if(loadTask.activity.releaseData.getFormats().get(i).qty != null && !loadTask.activity.releaseData.getFormats().get(i).qty.equals("") && !loadTask.activity.releaseData.getFormats().get(i).qty.equals("0") && !loadTask.activity.releaseData.getFormats().get(i).qty.equals("1")) {

                   qtySpan = new SpannableString(loadTask.activity.releaseData.getFormats().get(i).qty);
                   // A later format keeps the text before it: "CD | 2 x Vinyl".
                   totalQty = (Spanned) (totalSpan == null ? TextUtils.concat(qtySpan, " x ") : TextUtils.concat(totalSpan, " | ", qtySpan, " x "));

                } else {
                    qtySpan = null;
                    totalQty = totalSpan;
                }

                // format name
                if(loadTask.activity.releaseData.getFormats().get(i).name != null && !loadTask.activity.releaseData.getFormats().get(i).name.equals("")){
                    formatSpan = new SpannableString(loadTask.activity.releaseData.getFormats().get(i).name);
                    // Starts from the bare name; for the first format without a quantity prefix,
                    // neither branch below applies, so the name alone starts the text.
                    totalSpan = formatSpan;
                    String query = DiscogsUrls.API + "/database/search?type=all&format=" + android.net.Uri.encode(formatSpan.toString());

                    formatSpan.setSpan(
                            new SearchLinkSpan(
                                    loadTask.activity.appContext,
                                    query
                            ), 0, formatSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    // Formats after the first are joined with " | ", unless the quantity prefix
                    // already holds the join; otherwise a quantity prefix is only added when present.
                    if(i != loadTask.activity.releaseData.getFormats().size() && i != 0 && qtySpan == null){
                        totalSpan = (Spanned) TextUtils.concat(totalQty, " | ", formatSpan);

                    } else if(totalQty != null){
                        // The quantity prefix already holds the earlier formats and its own " | ",
                        // so the name follows it directly: "CD | 2 x " becomes "CD | 2 x Vinyl".
                        totalSpan = (Spanned) TextUtils.concat(totalQty, formatSpan);
                    }

                } else {
                    // With no name, the text so far, including any quantity prefix, carries on to
                    // this format's descriptions.
                    totalSpan = totalQty;
                }

                // format descriptions if present
                if(loadTask.activity.releaseData.getFormats().get(i).descriptions != null && !loadTask.activity.releaseData.getFormats().get(i).descriptions.isEmpty()){

                    for(int j = 0; j < loadTask.activity.releaseData.getFormats().get(i).descriptions.size(); j++){
                        descSpan = new SpannableString(loadTask.activity.releaseData.getFormats().get(i).descriptions.get(j));
                        // The text is encoded, as real values hold spaces, commas and ampersands.
                        String query = DiscogsUrls.API + "/database/search?type=all&format=" + android.net.Uri.encode(descSpan.toString());

                        descSpan.setSpan(
                                new SearchLinkSpan(
                                        loadTask.activity.appContext,
                                        query
                                ), 0, descSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        // When nothing precedes it, the first description starts the text, so
                        // there is no leading " | ".
                        if(totalSpan == null){
                            totalSpan = descSpan;
                        } else {
                            totalSpan = (Spanned) TextUtils.concat(totalSpan, " | ", descSpan);
                        }
                    }
                }

                // format text
                if(loadTask.activity.releaseData.getFormats().get(i).text != null && !loadTask.activity.releaseData.getFormats().get(i).text.equals("")){
                    // The format's free text goes after its descriptions in brackets, e.g. "
                    // [Bonus]".
                    String formatText = " [" + loadTask.activity.releaseData.getFormats().get(i).text + "]";
                    totalSpan = (Spanned) TextUtils.concat(totalSpan, formatText);
                }
            }


            loadTask.activity.formatView.setText(totalSpan);
            loadTask.activity.formatView.setMovementMethod(LinkMovementMethod.getInstance());

        } else {
            loadTask.activity.formatView.setText("-");
        }


        // set country
        loadTask.activity.countryLabelView.setText(R.string.countryText);

        if(loadTask.activity.releaseData.country != null && !loadTask.activity.releaseData.country.equals("")){

            SpannableString countrySpan = new SpannableString(loadTask.activity.releaseData.country);
            // The country becomes a search link, URL-encoded into the country parameter.
            String query = DiscogsUrls.API + "/database/search?type=all&country=" + android.net.Uri.encode(countrySpan.toString());

            countrySpan.setSpan(
                    new SearchLinkSpan(
                            loadTask.activity.appContext,
                            query
                    ), 0, countrySpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            loadTask.activity.countryView.setText(countrySpan);
            loadTask.activity.countryView.setMovementMethod(LinkMovementMethod.getInstance());

        } else {
            loadTask.activity.countryView.setText("-");
        }

        // set released
        loadTask.activity.releasedLabelView.setText(R.string.releasedText);

        if(loadTask.activity.releaseData.releasedFormatted != null && !loadTask.activity.releaseData.releasedFormatted.equals("")){

            SpannableString releasedSpan = new SpannableString(loadTask.activity.releaseData.releasedFormatted);

            String query;
            // The search year prefers the numeric year, where -1 marks none: year 1995 gives
            // "&year=1995". Without a year, the raw released value is used, and if that is empty
            // the encoded display text is used instead.
            if(loadTask.activity.releaseData.year != -1){

                query = DiscogsUrls.API + "/database/search?type=all&year=" + loadTask.activity.releaseData.year;

            } else if(!loadTask.activity.releaseData.released.equals("")){

                query = DiscogsUrls.API + "/database/search?type=all&year=" + loadTask.activity.releaseData.released;

            } else {
                query = DiscogsUrls.API + "/database/search?type=all&year=" + android.net.Uri.encode(releasedSpan.toString());

            }


            releasedSpan.setSpan(
                            new SearchLinkSpan(
                                    loadTask.activity.appContext,
                                    query
                            ), 0, releasedSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            loadTask.activity.releasedView.setText(releasedSpan);
            loadTask.activity.releasedView.setMovementMethod(LinkMovementMethod.getInstance());

        } else {
            loadTask.activity.releasedView.setText("-");
        }

        // set genre
        loadTask.activity.genreLabelView.setText(R.string.genreText);

        if(loadTask.activity.releaseData.genres != null && !loadTask.activity.releaseData.genres.isEmpty()){

            SpannableString genreSpan;
            Spanned totalGenre = null;

            for(int i = 0; i < loadTask.activity.releaseData.genres.size(); i ++){

                genreSpan = new SpannableString(loadTask.activity.releaseData.genres.get(i));
                String query = DiscogsUrls.API + "/database/search?type=all&genre=" + android.net.Uri.encode(genreSpan.toString());

                genreSpan.setSpan(
                        new SearchLinkSpan(
                                loadTask.activity.appContext,
                                query
                        ), 0, genreSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                if(i == loadTask.activity.releaseData.genres.size() || i == 0){
                    if(totalGenre == null){
                        totalGenre = genreSpan;
                    } else {
                        totalGenre = (Spanned) TextUtils.concat(totalGenre, genreSpan);
                    }

                } else {
                    totalGenre = (Spanned) TextUtils.concat(totalGenre, " \u25e6 ", genreSpan);

                }
            }
            loadTask.activity.genreView.setText(totalGenre);
            loadTask.activity.genreView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            loadTask.activity.genreView.setText("-");
        }

        // set style
        loadTask.activity.styleLabelView.setText(R.string.styleText);

        if(loadTask.activity.releaseData.styles != null && !loadTask.activity.releaseData.styles.isEmpty()){

            SpannableString styleSpan;
            Spanned totalStyle = null;

            for(int i = 0; i < loadTask.activity.releaseData.styles.size(); i ++){

                styleSpan = new SpannableString(loadTask.activity.releaseData.styles.get(i));
                String query = DiscogsUrls.API + "/database/search?type=all&style=" + android.net.Uri.encode(styleSpan.toString());

                styleSpan.setSpan(
                        new SearchLinkSpan(
                                loadTask.activity.appContext,
                                query
                        ), 0, styleSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // Styles are joined the same way as genres, each linking to a search on the style
                // parameter.
                if(i == loadTask.activity.releaseData.styles.size() || i == 0){
                    if(totalStyle == null){
                        totalStyle = styleSpan;
                    } else {
                        totalStyle = (Spanned) TextUtils.concat(totalStyle, styleSpan);
                    }
                } else {
                    totalStyle = (Spanned) TextUtils.concat(totalStyle, " \u25e6 ", styleSpan);

                }

            }
            loadTask.activity.styleView.setText(totalStyle);
            loadTask.activity.styleView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            loadTask.activity.styleView.setText("-");
        }

        /// TRACKLIST ///

        loadTask.activity.infoTableDividerView.setVisibility(View.VISIBLE);

        if(loadTask.activity.releaseData.getTracklist() != null && !loadTask.activity.releaseData.getTracklist().isEmpty()){

            loadTask.activity.tracklistLayout.setVisibility(View.VISIBLE);
            loadTask.activity.tracklistLabelView.setText(R.string.tracklistText);

            // The adapter gets the whole tracklist; the section is hidden when the list is null or
            // empty.
            loadTask.activity.tracklistAdapter.setTracks(loadTask.activity.releaseData.getTracklist());

        } else {
            loadTask.activity.tracklistLayout.setVisibility(View.GONE);
        }

        // Made visible here; it is hidden again further down only when the additional info and
        // videos sections are both gone.
        loadTask.activity.releaseDetailsLayout.setVisibility(View.VISIBLE);

        /// Credits ///

        loadTask.activity.additionalInfoLayout.setVisibility(View.VISIBLE);

        // set credits
        if(loadTask.activity.releaseData.getExtraArtists() != null && !loadTask.activity.releaseData.getExtraArtists().isEmpty()){

            loadTask.activity.creditsLabelView.setText(R.string.creditsText);

            // credits grouped by role
            final com.google.common.collect.Multimap tempMultiMap = com.google.common.collect.ArrayListMultimap.create();

            if(!tempMultiMap.isEmpty()) {
                tempMultiMap.clear();
            }

            // Credits are grouped by role. ArrayListMultimap keeps each role's artists in release
            // order, but its keys are held in a hash map, so the roles can come out in a different
            // order than in the release.
            for(int i = 0; i < loadTask.activity.releaseData.getExtraArtists().size(); i++){
                tempMultiMap.put(loadTask.activity.releaseData.getExtraArtists().get(i).role, loadTask.activity.releaseData.getExtraArtists().get(i));
            }

            // credits data
            final Set<String> creditsSet = (Set<String>) tempMultiMap.keySet();
            int countCredits = creditsSet.size();

            Spanned roleSpan;
            SpannableString artistSpan;
            String additionalCredits;
            Spanned credits = null;

            for(String role : creditsSet){

                roleSpan = (Spanned) TextUtils.concat(new SpannableString(role), " - ");
                int countArtists = tempMultiMap.get(role).size();

                for(Artist tempArtist : (Collection<Artist>) tempMultiMap.get(role)){

                    if(tempArtist.anv != null && !tempArtist.anv.equals("")){
                        artistSpan = new SpannableString(tempArtist.anv + "*");

                    } else {
                        artistSpan = new SpannableString(tempArtist.name);

                    }

                    String resource = tempArtist.resourceUrl;
                    artistSpan.setSpan(
                            new ResourceLinkSpan(
                                    loadTask.activity.appContext,
                                    ArtistActivity.class,
                                    resource,
                                    null), 0, artistSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    additionalCredits = "";

                    // When a credit names tracks, they follow the artist in parentheses.
                    if(tempArtist.tracks != null && !tempArtist.tracks.equals("")){
                        additionalCredits = " (tracks: " + tempArtist.tracks + ")";
                    }

                    // countArtists starts at the role's size and drops by one per artist, so only
                    // the first artist matches the size and gets no " | " before it. For role
                    // "Producer" with A, then B on tracks "A1", the result is "Producer - A | B
                    // (tracks: A1)".
                    if(countArtists == tempMultiMap.get(role).size()){
                        roleSpan = (Spanned) TextUtils.concat(roleSpan,
                                artistSpan,
                                additionalCredits
                        );
                    } else {
                        roleSpan = (Spanned) TextUtils.concat(roleSpan,
                                " | ",
                                artistSpan,
                                additionalCredits
                        );
                    }

                    countArtists--;
                }

                // With one role, its text is the whole of the credits. Otherwise countCredits
                // counts down from the number of roles, so the first role starts the text and each
                // later role follows " \n": two roles give "Producer - A \nMixed By - B".
                if(creditsSet.size() == 1){
                    credits = (Spanned)TextUtils.concat(roleSpan);

                } else {

                    if(countCredits != creditsSet.size() && countCredits != 0){
                        credits = (Spanned) TextUtils.concat(credits, " \n", roleSpan);
                    } else {
                        if(credits == null){
                            credits = roleSpan;

                        } else {
                            credits = (Spanned) TextUtils.concat(credits, roleSpan);

                        }
                    }

                    countCredits--;
                }
            }

            loadTask.activity.creditsView.setText(credits);
            loadTask.activity.creditsView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            // The hidden label is what the divider and section checks further down test for to
            // detect that there are no credits.
            loadTask.activity.creditsLabelView.setVisibility(View.GONE);
            loadTask.activity.creditsView.setVisibility(View.GONE);
            loadTask.activity.creditsDividerView.setVisibility(View.GONE);
        }


        /// Companies ///

        if(loadTask.activity.releaseData.getCompanies() != null && !loadTask.activity.releaseData.getCompanies().isEmpty()){

            loadTask.activity.companiesLabelView.setText(R.string.companiesText);

            SpannableString entityType;
            SpannableString entityName;
            Spanned companies;
            Spanned companiesOverall = null;

            for(int i = 0; i < loadTask.activity.releaseData.getCompanies().size(); i ++){
                entityType = new SpannableString(loadTask.activity.releaseData.getCompanies().get(i).entityTypeName);

                entityName = new SpannableString(loadTask.activity.releaseData.getCompanies().get(i).name);

                String resource = loadTask.activity.releaseData.getCompanies().get(i).resourceUrl;

                // Company names link to LabelActivity using the company's resourceUrl; the entity
                // type stays plain text.
                entityName.setSpan(
                        new ResourceLinkSpan(
                                loadTask.activity.appContext,
                                LabelActivity.class,
                                resource,
                                null), 0, entityName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                companies = (Spanned)TextUtils.concat(entityType, " - ", entityName);

                // Since i is always below the size, every company after the first follows " \n",
                // and the first starts the text: "TypeA - NameA \nTypeB - NameB".
                if(i != loadTask.activity.releaseData.getCompanies().size() && i != 0){
                    companies = (Spanned) TextUtils.concat(companiesOverall, " \n", companies);
                } else if(i != 0){
                    companies = (Spanned) TextUtils.concat(companiesOverall, companies);
                }

                companiesOverall = companies;
            }

            loadTask.activity.companiesView.setText(companiesOverall);
            loadTask.activity.companiesView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            loadTask.activity.companiesLabelView.setVisibility(View.GONE);
            loadTask.activity.companiesView.setVisibility(View.GONE);
            loadTask.activity.companiesDividerView.setVisibility(View.GONE);
        }

        /// notes ///

        if(loadTask.activity.releaseData.notes != null && !loadTask.activity.releaseData.notes.trim().equals("")){
            loadTask.activity.notesLabelView.setText(R.string.releaseNotesText);
            // Notes are trimmed both for the empty check and for display, so notes made only of
            // whitespace count as absent.
            loadTask.activity.notesView.setText(loadTask.activity.releaseData.notes.trim());
        } else {
            loadTask.activity.notesLabelView.setVisibility(View.GONE);
            loadTask.activity.notesView.setVisibility(View.GONE);
            loadTask.activity.notesDividerView.setVisibility(View.GONE);
        }

        /// Identifiers ///

        if(loadTask.activity.releaseData.getIdentifiers() != null && !loadTask.activity.releaseData.getIdentifiers().isEmpty()){
            loadTask.activity.identifiersLabelView.setText(R.string.identifiersText);

            String identifiersText = "";

            for(int i = 0; i < loadTask.activity.releaseData.getIdentifiers().size(); i++){
                // Each identifier becomes "type: value", with " (description)" when present,
                // followed by a newline; the trim below drops the final newline, so two entries
                // read "Barcode: 123 (Text)\nMatrix: A1".
                identifiersText += loadTask.activity.releaseData.getIdentifiers().get(i).type + ": " + loadTask.activity.releaseData.getIdentifiers().get(i).value;

                if(loadTask.activity.releaseData.getIdentifiers().get(i).description != null && !loadTask.activity.releaseData.getIdentifiers().get(i).description.equals("")){
                    identifiersText += " (" + loadTask.activity.releaseData.getIdentifiers().get(i).description + ")\n";
                } else {
                    identifiersText += "\n";
                }
            }
            // get rid of last new line
            identifiersText = identifiersText.trim();

            loadTask.activity.identifiersView.setText(identifiersText);

        } else {
            loadTask.activity.identifiersLabelView.setVisibility(View.GONE);
            loadTask.activity.identifiersView.setVisibility(View.GONE);
        }

        // These checks must run after all four additional sections have set their visibility. The
        // credits divider is hidden when no section after credits (companies, notes, identifiers)
        // is shown. The next two checks do the same for the companies and notes dividers.
        if(loadTask.activity.identifiersLabelView.getVisibility() == View.GONE
                && loadTask.activity.notesLabelView.getVisibility() == View.GONE
                && loadTask.activity.companiesLabelView.getVisibility() == View.GONE)
        {
            loadTask.activity.creditsDividerView.setVisibility(View.GONE);

        }

        // no identifiers and no notes
        if(loadTask.activity.identifiersLabelView.getVisibility() == View.GONE
                && loadTask.activity.notesLabelView.getVisibility() == View.GONE){

            loadTask.activity.companiesDividerView.setVisibility(View.GONE);
        }

        if(loadTask.activity.identifiersLabelView.getVisibility() == View.GONE){

            loadTask.activity.notesDividerView.setVisibility(View.GONE);
        }

        // additional info only disappears if all labels below are gone
        if(loadTask.activity.creditsLabelView.getVisibility() == View.GONE
           && loadTask.activity.companiesLabelView.getVisibility() == View.GONE
           && loadTask.activity.notesLabelView.getVisibility() == View.GONE
           && loadTask.activity.identifiersLabelView.getVisibility() == View.GONE)
        {
            // The whole section goes only when all four labels are gone; otherwise its divider is
            // shown.
            loadTask.activity.additionalInfoLayout.setVisibility(View.GONE);

        } else {
            loadTask.activity.addInfoDividerView.setVisibility(View.VISIBLE);

        }

        /// Videos ///

        if(loadTask.activity.releaseData.getVideos() != null && !loadTask.activity.releaseData.getVideos().isEmpty()){
            loadTask.activity.videosLayout.setVisibility(View.VISIBLE);
            loadTask.activity.videosLabelView.setText(R.string.videosText);

            loadTask.activity.videosAdapter.setVideos(loadTask.activity.releaseData.getVideos());

            // if only one video remove scroll arrows
            if(loadTask.activity.releaseData.getVideos().size() == 1){
                // With a single video, nothing is left to scroll to, so the previous and next
                // arrows are hidden.
                loadTask.activity.previousArrowView.setVisibility(View.GONE);
                loadTask.activity.nextArrowView.setVisibility(View.GONE);
            }


        } else {
            loadTask.activity.videosLayout.setVisibility(View.GONE);
        }

        // no videos and no additional information -> hide release details view
        if(loadTask.activity.additionalInfoLayout.getVisibility() == View.GONE
                && loadTask.activity.videosLayout.getVisibility() == View.GONE)
        {
            // Undoes the earlier VISIBLE when neither videos nor any additional info remain.
            loadTask.activity.releaseDetailsLayout.setVisibility(View.GONE);
        }


        /// submitter, contributors and statistics ///

        // These are stored in static fields of ReleaseActivity, not on the instance, so they are
        // reset on every load: a release without them does not show an earlier release's.
        ReleaseActivity.cachedTitle = null;
        ReleaseActivity.logText = "";

        if(loadTask.activity.releaseData.submitter != null){

            SpannableString user = new SpannableString(loadTask.activity.releaseData.submitter.username);

            String query = loadTask.activity.releaseData.submitter.resourceUrl;

            user.setSpan(
                    new ResourceLinkSpan(
                            loadTask.activity.appContext,
                            SubmitterContributorActivity.class,
                            query,
                            null), 0, user.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Concatenating with "" yields a Spanned that keeps the submitter's name together with
            // its link span to SubmitterContributorActivity.
            ReleaseActivity.cachedTitle = (Spanned) TextUtils.concat(user, "");

        }

        if(loadTask.activity.releaseData.getContributors() != null && !loadTask.activity.releaseData.getContributors().isEmpty()){

            for(int i = 0; i < loadTask.activity.releaseData.getContributors().size(); i++){
                // Contributor usernames are joined with " | " and no trailing separator: a, b and
                // c give "a | b | c".
                ReleaseActivity.logText += loadTask.activity.releaseData.getContributors().get(i).username;

                if((i + 1) != loadTask.activity.releaseData.getContributors().size()){
                    ReleaseActivity.logText += " | ";
                }

            }
        }

        // The counts and rating overwrite the statics unless missing (-1), so a release with none
        // does not show an earlier release's numbers.
        if(loadTask.activity.releaseData.have >= 0){
            ReleaseActivity.pendingCount = loadTask.activity.releaseData.have;
        }

        if(loadTask.activity.releaseData.want >= 0){
            ReleaseActivity.pendingPosition = loadTask.activity.releaseData.want;
        }

        if(loadTask.activity.releaseData.rating >= 0.0F){
            ReleaseActivity.ratingValue = loadTask.activity.releaseData.rating;
        }

        if(loadTask.activity.releaseData.ratingCount >= 0){
            ReleaseActivity.retryCount = loadTask.activity.releaseData.ratingCount;
        }

    }

}
