/*
 * Runs PageActivity under Robolectric. Before each test, a gathering with id 5 and features 9 and
 * 10 is saved, and a page row is inserted for feature 9 only. The tests then check the title, what
 * the WebView was given, and the tracking line that FeatureActivity logs. The start helper
 * launches the screen with a feature_id extra and waits for that log line.
 */
package com.zenmebex.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.webkit.WebView;

import com.zenmebex.android.R;
import com.zenmebex.android.data.providers.PageProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PageActivityTest {

    @Before
    public void saveActiveGathering() {
        // commit writes the preference synchronously, so it is in place before onCreate reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("active_gathering", "{\"id\": 5, \"fragment_styles\": \"body{color:#222}\", \"features\": [{\"id\": 9, \"label\": \"About\"}, {\"id\": 10, \"label\": \"Empty\"}]}")
                .commit();
        ContentValues page = new ContentValues();
        page.put("feature_id", 9);
        page.put("body", "<p>Welcome</p>");
        // Goes into gathering 5's database; feature 10 gets no row.
        RuntimeEnvironment.getApplication().getContentResolver().insert(PageProvider.getContentUri(5), page);
    }

    private PageActivity start(long featureId) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PageActivity.class).putExtra("feature_id", featureId);
        PageActivity activity = Robolectric.buildActivity(PageActivity.class, intent).setup().get();
        // The loader queries on a background thread and delivers on the main looper.
        for (int i = 0; i < 500 && ShadowLog.getLogsForTag("FeatureActivity").isEmpty(); i++) {
            Thread.sleep(10);
            // Runs what the loader posted to the main looper, which is how its result reaches the
            // activity.
            ShadowLooper.idleMainLooper();
        }
        return activity;
    }

    @Test
    public void showsThePageBodyAfterTheStylesAndTracksTheView() throws InterruptedException {
        PageActivity activity = start(9);

        assertEquals("About", activity.getTitle());
        WebView body = activity.findViewById(R.id.page_body);
        // The fragment_styles CSS comes first in its style element, then the page body.
        assertEquals("<style>body{color:#222}</style><p>Welcome</p>", shadowOf(body).getLastLoadDataWithBaseURL().data);
        assertEquals("track pages/show About /apps/2701/gatherings/5/pages/9", ShadowLog.getLogsForTag("FeatureActivity").get(0).msg);
    }

    @Test
    public void aFeatureWithNoPageShowsNothingButIsTracked() throws InterruptedException {
        WebView body = start(10).findViewById(R.id.page_body);

        // With no page row, nothing is loaded into the WebView, yet the view is still logged.
        assertNull(shadowOf(body).getLastLoadDataWithBaseURL());
        assertEquals("track pages/show Empty /apps/2701/gatherings/5/pages/10", ShadowLog.getLogsForTag("FeatureActivity").get(0).msg);
    }
}
