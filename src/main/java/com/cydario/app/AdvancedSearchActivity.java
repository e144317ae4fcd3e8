package com.cydario.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import com.cydario.app.utils.FontSpan;
import com.cydario.app.utils.RadioButtonCenter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

/**
 * Advanced search activity
 * User can decide which kind of search to perform (artist, release, label, ...)
 * It is possible to specify further search parameter (track-name, catalog#, barcode, ...) as search refining
 *
 */
public class AdvancedSearchActivity extends BaseActivity {
	private static final String TAG = AdvancedSearchActivity.class.getSimpleName();

    RadioButton allRadio, artistRadio, labelRadio, releaseRadio, masterRadio;
    TextView allText, artistText, labelText, releaseText, masterText;
    EditText parameterEditText;
    TableLayout advancedSearchTable, allReleaseViewTable, addViewTable;
    Spinner parameterSpinner;
    Button startSearchButton, addParameterButton;
    Context context;
    Bitmap cancelIcon;

    /**
     * Both flags are static, so they outlive any one instance; onCreate resets them to enabled
     * before any radio click can run disableInputs or enableInputs.
     */
    private static boolean searchDisabled, searchEnabled;

    /**
     * The chosen type, which the search listeners read from this instance; onCreate sets it to ALL
     * and onDestroy nulls it.
     */
    SearchType searchType;

    // "type=<search type>&title=<text>" query, empty if no text was entered
    static String buildTypeQuery(AdvancedSearchActivity activity) {
        // Type names are sent in lower case whatever the device's language, so ARTIST becomes
        // "artist".
        String type = activity.searchType.toString().toLowerCase(Locale.ROOT);
        String title = urlEncode(activity.parameterEditText.getText().toString());
        // Example: type ARTIST with text "a b" gives "type=artist&title=a+b"; with empty text the
        // whole query is empty, not just the title.
        return title.equals("") ? "" : "type=" + type + "&title=" + title;
    }

    // query for the parameter selected in the main spinner, empty if no text was entered
    static String buildParameterQuery(AdvancedSearchActivity activity) {
        // An unknown spinner label yields an empty key, so the query then carries only the encoded
        // value.
        String queryKey = toQueryKey(activity.parameterSpinner.getSelectedItem().toString());
        String value = urlEncode(activity.parameterEditText.getText().toString());
        // Example: "Barcode" with "123" gives "barcode=123".
        return !value.equals("") ? queryKey + value : "";
    }

    // joins the added parameter rows that contain text with "&"
    static String buildAddedParametersQuery(AdvancedSearchActivity activity) {
        String query = "";
        // Each row must hold both addedParameterEditText and addedParameterSpinner, or the lookups
        // below return null and the row throws.
        for (int i = 0; i < activity.addViewTable.getChildCount(); i++) {
            View row = activity.addViewTable.getChildAt(i);
            EditText editText = (EditText) row.findViewById(R.id.addedParameterEditText);
            Spinner spinner = (Spinner) row.findViewById(R.id.addedParameterSpinner);
            String value = urlEncode(editText.getText().toString());
            String queryKey = toQueryKey(spinner.getSelectedItem().toString());
            if (!value.equals("")) {
                // Only rows with text are joined, so rows "a", "b", "" give "track=a&catno=b".
                query = query + (query.equals("") ? "" : "&") + queryKey + value;
            }
        }
        return query;
    }

    /**
     * Maps a spinner selection to its query key
     *
     *
     * @param querySelection - String with string to return ("Barcode" returned "barcode=")
     * @return String with proper query key, empty for an unknown selection
     */
    private static String toQueryKey(String querySelection) {
        String queryKey = "";
        // Matching is exact and case-sensitive against the spinner texts, so renaming an entry in
        // search_spinner_array silently drops its key.
        switch (querySelection) {
            case "Title/Name":  queryKey = "title=";
                                break;
            case "By Artist": queryKey = "artist=";
                                break;
            case "On Label":  queryKey = "label=";
                                break;
            case "Track Title":  queryKey = "track=";
                                break;
            case "Catalog#":  queryKey = "catno=";
                                break;
            case "Barcode":  queryKey = "barcode=";
                                break;
            case "ANV":  queryKey = "anv=";
                                break;
            case "Format":  queryKey = "format=";
                                break;
            case "Credit":  queryKey = "credit=";
                                break;
            case "Genre":  queryKey = "genre=";
                                break;
            case "Style":  queryKey = "style=";
                                break;
            case "Country":  queryKey = "country=";
                                break;
            case "Year":  queryKey = "year=";
                                break;
            case "Submitter":  queryKey = "submitter=";
                                break;
            case "Contributor":  queryKey = "contributor=";
                                break;
        }

        return queryKey;
    }

    public View.OnClickListener addParameterClickListener = new AddSearchRowListener(this);

    // called when a query parameter is chosen in the spinner
    public AdapterView.OnItemSelectedListener spinnerSelectedListener = new AdvancedSearchSpinnerListener(this);

    /**
     * Enables or disables the added parameter rows; they are disabled when searching for only artist or label,
     * where further release parameters are not possible
     */
    private void setAddedRowsEnabled(boolean enabled) {
        int rowNumber = addViewTable.getChildCount();
        // With no added rows this does nothing.
        if (rowNumber > 0) {
            for (int i = 0; i < rowNumber; i++) {
                View view = addViewTable.getChildAt(i);
                view.setEnabled(enabled);
                EditText editText = (EditText) view.findViewById(R.id.addedParameterEditText);
                editText.setEnabled(enabled);
                Spinner spinner = (Spinner) view.findViewById(R.id.addedParameterSpinner);
                spinner.setEnabled(enabled);
                ImageView imageView = (ImageView) view.findViewById(R.id.removeRowView);
                // Disabled remove icons are dimmed to 10% opacity so the user sees they cannot be
                // pressed.
                if (enabled){
                    imageView.setAlpha(1.0f);
                } else {
                    imageView.setAlpha(0.1f);
                }
                imageView.setEnabled(enabled);
            }
        }
    }

    /**
     * Encodes the given query parameter to be used in an URL
     *
     * @param parameter - String to be encoded
     * @return Encodes string representation
     */
    static String urlEncode(String parameter) {
        // If UTF-8 were unsupported the result stays "", which the query builders treat as no text
        // entered.
        String returnUrl = "";
        try {
            // Spaces become "+" and reserved characters are percent-encoded, so "AC/DC" becomes
            // "AC%2FDC".
            returnUrl = URLEncoder.encode(parameter, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return returnUrl;
    }

    /**
     * Disables all UI elements required for release/master search
     */
    private void disableInputs() {
        // only disable once at a time
        if (!searchDisabled) {
            parameterSpinner.setEnabled(false);
            // Disabling the table itself does not disable its children, so each added row is
            // disabled separately below.
            addViewTable.setEnabled(false);
            // Focus stays on the main text field, which remains usable for the artist or label
            // name.
            parameterEditText.requestFocus();
            addParameterButton.setEnabled(false);
            setAddedRowsEnabled(false);
            searchDisabled = true;
            searchEnabled = false;
        }
    }

    /**
     * Enables all UI elements required for release/master search
     */
    private void enableInputs() {
        // only enable once at a time
        if (!searchEnabled) {
            parameterSpinner.setEnabled(true);
            parameterEditText.requestFocus();
            addParameterButton.setEnabled(true);
            addViewTable.setEnabled(true);
            setAddedRowsEnabled(true);
            searchDisabled = false;
            searchEnabled = true;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // customize action bar
        SpannableString s = new SpannableString(getString(R.string.advanced_search_activity_title));
        s.setSpan(new FontSpan("robotocondensed.ttf"), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        getActionBar().setTitle(s);

        // The content view must be set before any findViewById below, or those lookups return
        // null.
        setContentView(R.layout.activity_advanced_search);
        getActionBar().setBackgroundDrawable(
                AppController.getInstance().getSearchTypeBackground(SearchType.SEARCH));

        context = this;

        // Resets the static state left over from a previous instance of this activity.
        searchDisabled = false;
        searchEnabled = true;
        searchType = SearchType.ALL;
        cancelIcon = AppController.getInstance().cancelIcon;

        // set up buttons
        allRadio = (RadioButton) findViewById(R.id.radioSearchAll);
        allText = (TextView) findViewById(R.id.radioSearchAllText);
        allText.setTypeface(AppController.getInstance().getTypeface("condensed"));
        allText.setText(getString(R.string.radioSearchAll).toUpperCase());

        artistRadio = (RadioButton) findViewById(R.id.radioSearchArtist);
        artistText = (TextView) findViewById(R.id.radioSearchArtistText);
        artistText.setTypeface(AppController.getInstance().getTypeface("condensed"));
        artistText.setText(getString(R.string.radioSearchArtist).toUpperCase());

        labelRadio = (RadioButton) findViewById(R.id.radioSearchLabel);
        labelText = (TextView) findViewById(R.id.radioSearchLabelText);
        labelText.setTypeface(AppController.getInstance().getTypeface("condensed"));
        labelText.setText(getString(R.string.radioSearchLabel).toUpperCase());

        releaseRadio = (RadioButton) findViewById(R.id.radioSearchRelease);
        releaseText = (TextView) findViewById(R.id.radioSearchReleaseText);
        releaseText.setTypeface(AppController.getInstance().getTypeface("condensed"));
        releaseText.setText(getString(R.string.radioSearchRelease).toUpperCase());

        masterRadio = (RadioButton) findViewById(R.id.radioSearchMaster);
        masterText = (TextView) findViewById(R.id.radioSearchMasterText);
        masterText.setTypeface(AppController.getInstance().getTypeface("condensed"));
        masterText.setText(getString(R.string.radioSearchMaster).toUpperCase());

        advancedSearchTable = (TableLayout) findViewById(R.id.advancedSearchTableLayout);
        addViewTable = (TableLayout) findViewById(R.id.addViewTableLayout);
        allReleaseViewTable = (TableLayout) findViewById(R.id.allReleaseViewTableLayout);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // This part is inflated on its own and added to allReleaseViewTable, so parameterSpinner
        // and parameterEditText are found on this view rather than through the activity.
        View view = inflater.inflate(R.layout.advanced_search_all_release_view, null);

        // setup spinner and listener
        parameterSpinner = (Spinner) view.findViewById(R.id.parameterSpinner);

        ArrayAdapter<CharSequence> spinnerAdapter = ArrayAdapter.createFromResource(context,
                R.array
                        .search_spinner_array, R.layout.advanced_search_spinner_item);

        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        parameterSpinner.setAdapter(spinnerAdapter);
        // The listener instance is created in the field initializer, so it already holds this
        // activity before onCreate runs.
        parameterSpinner.setOnItemSelectedListener(spinnerSelectedListener);

        // Customize edit text views
        parameterEditText = (EditText) view.findViewById(R.id.parameterEditText);
        parameterEditText.setTypeface(AppController.getInstance().getTypeface("regular"));

        // Focus is requested only after the view is attached to the layout.
        allReleaseViewTable.addView(view);
        parameterEditText.requestFocus();

        addParameterButton = (Button) findViewById(R.id.addParameterButton);
        addParameterButton.setTypeface(AppController.getInstance().getTypeface("light"));
        addParameterButton.setText(R.string.addParameterString);
        addParameterButton.setOnClickListener(addParameterClickListener);

        startSearchButton = (Button) findViewById(R.id.startSearchButton);
        startSearchButton.setTypeface(AppController.getInstance().getTypeface("light"));
        startSearchButton.setText(R.string.startSearchString);
        startSearchButton.setOnClickListener(new StartSearchClickListener(this));
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.advanced_search_activity_menu, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        // release references to prevent memory leaks
        if (cancelIcon != null) {
            cancelIcon = null;
        }

        if (searchType != null) {
            searchType = null;
        }

        if (context != null) {
            context = null;
        }

        // Must run before super.onDestroy, while the root view can still be found.
        AppController.unbindActivityViews(this, R.id.advancedSearchRoot);

        super.onDestroy();
    }

    public void onRadioButtonClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButtonCenter) view).isChecked();

        // Check which radio button was clicked
        switch(view.getId()) {
            case R.id.radioSearchArtist:
                if (checked) {
                    // Artist and label searches take only the main text, so the release parameters
                    // are switched off; the type is then set after the inputs change.
                    disableInputs();
                    searchType = SearchType.ARTIST;
                }
                break;
            case R.id.radioSearchRelease:
                if (checked) {
                    enableInputs();
                    searchType = SearchType.RELEASE;
                }
                break;
            case R.id.radioSearchAll:
                if (checked) {
                    enableInputs();
                    searchType = SearchType.ALL;
                }
                break;
            case R.id.radioSearchLabel:
                if (checked) {
                    disableInputs();
                    searchType = SearchType.LABEL;
                }
                break;
            case R.id.radioSearchMaster:
                if (checked) {
                    enableInputs();
                    searchType = SearchType.MASTER;
                }
                break;
        }
    }
}
