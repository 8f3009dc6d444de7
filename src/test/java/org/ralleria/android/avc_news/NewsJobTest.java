package org.ralleria.android.avc_news;

import org.junit.Test;

import org.ralleria.android.avc_news.view.activities.MainActivity;

public class NewsJobTest extends PortalTest {

    @Test
    public void firstPageShowsArticles() {
        MainActivity main = startMain().get();
        waitForText(main, "Ransomware test results");
        waitForText(main, "Old lab notes");
    }
}
