package com.welrovan.module.core.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.c.m.a.util.ComponentUserKey;
import com.core.launcher.app.AllAppsHost;
import com.gardera.launcher.ExtendedEditText;
import com.image.util.ImageUtils;

import java.util.ArrayList;

/**
 * Drives the all-apps search box: every edit runs the query through searchAlgorithm and reports
 * the matches to listener, the keyboard's search key looks the query up in the app market, and
 * back on an empty box leaves the search. The owner sets all fields before the first edit.
 */
public class SearchHelper implements TextWatcher, TextView.OnEditorActionListener,
        ExtendedEditText.OnBackKeyListener {

    /** Receives the search results. */
    public interface SearchResultListener {
        void onSearchResult(String query, ArrayList<ComponentUserKey> apps);

        /** Drops the results and shows the whole list again. */
        void clearSearch();
    }

    public SearchResultListener listener;
    public AllAppsHost host;
    public ExtendedEditText input;
    public InputMethodManager inputMethodManager;
    public AppSearchController searchAlgorithm;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String query = s.toString().trim();
        if (query.isEmpty()) {
            listener.clearSearch();
        } else {
            listener.onSearchResult(query, searchAlgorithm.search(query));
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        String query = v.getText().toString().trim();
        if (query.isEmpty()) {
            return false;
        }
        return host.launchApp(v, ImageUtils.buildSearchAction(v.getContext(), query), null);
    }

    /** With text in the box, back is left to the box itself (it closes the keyboard). */
    @Override
    public boolean onBackKey() {
        if (!input.getText().toString().trim().isEmpty()) {
            return false;
        }
        listener.clearSearch();
        input.setText("");
        input.clearFocus();
        inputMethodManager.hideSoftInputFromWindow(input.getWindowToken(), 0);
        return true;
    }
}
