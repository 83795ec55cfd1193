package com.belvatro;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.meldeto.CountryAdapter;
import com.belvatro.model.CountryItem;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import com.utilities.ActivityHelper;
import com.utilities.CountryLoader;
import com.utilities.LocaleHelper;
import com.utilities.SessionChecker;

import androidx.core.view.ViewCompat;

import io.id123.residentid.R;

import session.tracking.SessionTracker;

import java.util.ArrayList;
import java.util.Collections;

/**
 * CountrySelectionList displays the list of countries and a side bar showing the indexing
 * by letter.
 */
public class CountrySelectionList extends AppCompatActivity implements SideBar.OnTouchingLetterChangedListener {
    private StickyListHeadersListView listView;
    private CountryAdapter adapter;
    private SideBar sideBar;
    private TextView dialogText;
    private CountryNameHelper nameHelper;
    private CountryComparator comparator;
    private boolean paused = false;
    private SessionTracker tracker;
    private Toolbar toolbar;

    private void populateList(final ArrayList<CountryItem> countryList) {
        for (final CountryItem item : countryList) {
            // Set the section for the item.
            final String name = nameHelper.getSortKey(item.getName());
            // The section is the first character of the sort key in upper case, so a key starting
            // with "b" goes under "B". An empty sort key would throw here.
            final String section = name.substring(0, 1).toUpperCase();
            item.setSection(section);
        }

        // Sort the list.
        Collections.sort(countryList, comparator);

        // Provide the adapter with the list of countries.
        adapter.updateList(countryList);
    }

    private void findViews() {
        toolbar = findViewById(R.id.toolbar);
        listView = findViewById(R.id.country_listview);
        sideBar = findViewById(R.id.sideBar);
        dialogText = findViewById(R.id.dialog);
    }

    private void setupToolbar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(R.string.select_country);
        toolbar.setContentDescription(getString(R.string.select_country));
        ViewCompat.setAccessibilityHeading(toolbar, true);
    }

    // Override attachBaseContext to determine the display language.
    @Override
    protected void attachBaseContext(final Context base) {
        // The locale is applied before calling super, so the activity's resources resolve in the
        // chosen language.
        final String language = LocaleHelper.getLanguage(base);
        final Context context = LocaleHelper.setLocale(base, language);
        super.attachBaseContext(context);
    }

    @Override
    public void onTouchingLetterChanged(final String letter) {
        // If the user touched a letter on the sidebar that is associated with some of the
        // country names, scroll to the first country name with that letter.
        final int position = adapter.getPositionForLetter(letter.charAt(0));
        // -1 means no country falls under the touched letter, and the current selection is left as
        // it is.
        if (position != -1) {
            listView.setSelection(position);
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tracker = new SessionTracker();
        ActivityHelper.registerTracker(tracker, this);
        setContentView(R.layout.activity_select_country);
        findViews();
        // findViews must run before this call, and setupToolbar after it, since both depend on the
        // toolbar field.
        setSupportActionBar(toolbar);
        setupToolbar();
        nameHelper = CountryNameHelper.getInstance();
        comparator = new CountryComparator();
        sideBar.setTextView(dialogText);
        sideBar.setOnTouchingLetterChangedListener(this);
        final CountryLoader loader = new CountryLoader();
        final ArrayList<CountryItem> list = loader.loadCountries(this);
        adapter = new CountryAdapter(this, list);
        listView.setAdapter(adapter);
        // The adapter was built with the unsorted list. This call sets sections and sorts that
        // same list in place, then hands it to the adapter again through updateList.
        populateList(list);
        // Triggered when the navigate-up button is tapped.
        toolbar.setNavigationOnClickListener(view -> ActivityHelper.goBack(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This flag is fed into SessionChecker on the next onStart, and its result replaces the
        // flag.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        paused = SessionChecker.checkSession(this, "com.belvatro.CountrySelectionList",
                tracker, paused);
    }
}
