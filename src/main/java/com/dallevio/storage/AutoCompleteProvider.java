/*
 * Serves search suggestions to the platform search UI as a read-only content provider. For each
 * suggestion query it lowercases the last path segment of the URI and collects the history matches
 * for that term. It then makes a blocking remote autocomplete call and merges both lists into a
 * fresh MatrixCursor. The shared asyncCursor field holds that result, and query and updateCursor
 * both lock on the provider instance, so one query replaces and returns the cursor before another
 * can replace it. Insert, update and delete throw, and unknown URIs are rejected.
 */
package com.dallevio.storage;

import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.util.Log;

import br.com.buscape.MainPack.R;

import com.dallevio.model.AutoComplete;
import com.dallevio.service.BwsRestClient;
import com.dallevio.util.LocaleUtil;
import com.dallevio.util.SharedPreferencesUtil;
import com.crashlytics.android.Crashlytics;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;

public class AutoCompleteProvider extends ContentProvider {

    /**
     * The matcher only recognises URIs under this authority; a URI with any other authority makes
     * query and getType throw IllegalArgumentException.
     */
    public static final String AUTHORITY = "br.com.buscape.MainPack.provider.autocomplete_content_provider";

    private static final int SEARCH_SUGGEST = 1;
    private static final UriMatcher uriMatcher;
    /**
     * Column order of every row built in updateCursor: row id, icon resource, display text and the
     * data sent with the suggestion's intent.
     */
    private static final String[] SEARCH_SUGGEST_COLUMNS = {
            BaseColumns._ID,
            SearchManager.SUGGEST_COLUMN_ICON_1,
            SearchManager.SUGGEST_COLUMN_TEXT_1,
            SearchManager.SUGGEST_COLUMN_INTENT_DATA
    };

    static {
        // Both the bare suggestion path and that path with a trailing term map to SEARCH_SUGGEST;
        // anything else yields NO_MATCH and falls to the default branches.
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(AUTHORITY, SearchManager.SUGGEST_URI_PATH_QUERY, SEARCH_SUGGEST);
        uriMatcher.addURI(AUTHORITY, SearchManager.SUGGEST_URI_PATH_QUERY + "/*", SEARCH_SUGGEST);
    }

    /**
     * Used to store the cursor to return suggested terms
     */
    private MatrixCursor asyncCursor;

    @Override
    public boolean onCreate() {
        // Starts empty; the 10 is an initial capacity, not a row limit.
        asyncCursor = new MatrixCursor(SEARCH_SUGGEST_COLUMNS, 10);
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {

        switch (uriMatcher.match(uri)) {
            case SEARCH_SUGGEST:
                // The term is lowercased with the default locale before both lookups, so "TV" is
                // looked up as "tv".
                String term = uri.getLastPathSegment().toLowerCase();
                // Blocks until the remote call returns and replaces asyncCursor before it is
                // returned. On an IOException it holds the history matches alone.
                synchronized (this) {
                    autoComplete(term);
                    return asyncCursor;
                }

            default:
                throw new IllegalArgumentException("Unknown Uri: " + uri);
        }
    }

    @Override
    public String getType(Uri uri) {
        switch (uriMatcher.match(uri)) {
            case SEARCH_SUGGEST:
                return SearchManager.SUGGEST_MIME_TYPE;
            default:
                throw new IllegalArgumentException("Unknown URL " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    /**
     * Builds a new cursor and swaps it in whole rather than appending to asyncCursor, so rows for
     * an earlier term never appear in later results. A null array leaves the current cursor
     * untouched, and null entries, such as a missing response body, are skipped.
     */
    private synchronized void updateCursor(AutoComplete... autoCompletes) {
        if (autoCompletes == null) return;
        MatrixCursor cursor = new MatrixCursor(SEARCH_SUGGEST_COLUMNS, 10);
        for (AutoComplete autoComplete: autoCompletes) {
            if (autoComplete == null) continue;
            String[] keywords = autoComplete.getKeywords();
            // _ID is the index within each AutoComplete's own keyword array, so ids restart at 0
            // for the remote block: history ["tv"] and remote ["tv box", "tv led"] give ids 0, 0,
            // 1.
            for (int i = 0; i < keywords.length; i++) {
                String keyword = keywords[i];
                Log.d("AutoComplete", "keyword  " + keyword);
                // History rows get the local icon and remote rows the gray search icon; the text
                // and the intent data both carry the keyword.
                if (autoComplete.isLocal()) {
                    cursor.addRow(new Object[]{String.valueOf(i), R.drawable.ic_search_local, keyword, keyword});
                } else {
                    cursor.addRow(new Object[]{String.valueOf(i), R.drawable.ab_ic_search_gray, keyword, keyword});
                }
            }
        }
        asyncCursor = cursor;
    }

    /**
     * Runs on the thread that called query. History rows are placed before remote rows, and the
     * Retrofit call is executed synchronously, so query waits for the network.
     */
    protected void autoComplete(String query) {
        List<String> keywords = SharedPreferencesUtil.getSearchHistoryFlag(query);

        AutoComplete autoCompletePreferences = new AutoComplete();
        autoCompletePreferences.setLocal(true);
        autoCompletePreferences.setKeywords(keywords.toArray(new String[0]));

        BwsRestClient bwsRestClient = new BwsRestClient(getContext());
        Call<AutoComplete> autoCompleteList = bwsRestClient.buildApiService().autoComplete("YOUR_BWS_APP_ID", LocaleUtil.COUNTRY, query);

        try {
            // body() is null for a non-success response; updateCursor then skips it and lists the
            // history alone.
            AutoComplete autoCompleteApi = autoCompleteList.execute().body();
            updateCursor(autoCompletePreferences, autoCompleteApi);
        } catch (IOException e) {
            // On a network failure only the history matches for this term are listed.
            Crashlytics.getInstance().core.logException(e);
            updateCursor(autoCompletePreferences);
        }
    }

}
