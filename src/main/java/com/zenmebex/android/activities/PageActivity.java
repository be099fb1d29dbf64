/*
 * Shows one page feature as styled HTML in a web view. The page id comes from the constructor or
 * the launching intent, and it picks the gathering's page table through PageProvider. A
 * CursorLoader queries that table off the main thread, and when the cursor arrives the first row's
 * body is rendered and a view is tracked.
 */
package com.zenmebex.android.activities;

import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.zenmebex.android.R;
import com.zenmebex.android.data.providers.PageProvider;
import com.zenmebex.android.util.WebViews;

public class PageActivity extends FeatureActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    public PageActivity() {
        super(0L, "pages", false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only when no id has been set does the "feature_id" extra supply it, with 0 as the
        // default. This happens before super.onCreate and before the loader is started.
        if (featureId == 0L) {
            featureId = getIntent().getLongExtra("feature_id", 0L);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_view);
        setTitle(getFeature().getLabel());
        // The intent extras are passed as loader args, but onCreateLoader builds its query from
        // featureId and the active gathering only.
        getSupportLoaderManager().initLoader(generateLoaderId(), getIntent().getExtras(), this);
    }

    @Override
    String getTrackingScreen() {
        return String.format("%s/show", featureType);
    }

    @Override
    String getTrackingTitle() {
        return String.format("%s", getTitle());
    }

    @Override
    String getTrackingPath() {
        // For example, gathering 12 and feature 40 give "/apps/2701/gatherings/12/pages/40".
        return String.format("/apps/%d/gatherings/%d/pages/%d", 2701, getActiveGathering().getId(), featureId);
    }

    @Override
    @NonNull
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        String[] projection = {"_id", "body"};
        // The selection binds featureId as a string argument. Column 0 is _id and column 1 is
        // body, which onLoadFinished reads by index.
        return new CursorLoader(this, PageProvider.getContentUri(getActiveGathering().getId()), projection, "feature_id = ?", new String[]{String.valueOf(featureId)}, null);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor cursor) {
        // Only the first matching row is shown. An empty cursor leaves the body blank but still
        // records the view below.
        if (cursor.moveToFirst()) {
            WebViews.displayContent(this, R.id.page_body, getGatheringDesign().prependFragmentStyles(cursor.getString(1)));
        }
        trackView();
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
    }

}
