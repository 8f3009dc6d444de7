/*
 * Fetches chart data for the current user type and parses the test options from it. The options
 * are stored under "tests" in saved state, so getTests can return them later without fetching
 * again.
 */
package org.ralleria.android.avc_news.models.view;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import java.io.IOException;
import java.util.List;

import app.news.WebController;
import app.parse.OptionParser;
import app.vendor.FilterKey;
import app.vendor.Option;

import org.json.JSONException;

/**
 * Loads the list of tests for the chart's drop-down selector
 */
public class TestsViewModel extends SavedStateViewModel<Option> {

  public TestsViewModel(Application application, SavedStateHandle savedState) {
    super(application, savedState);
  }

  @Override
  protected List<Option> loadData(Object... params) {
    // Queried by user type
    FilterKey key = new FilterKey(new Option[]{getUserType()});
    // Stays null if the fetch or the parse fails.
    List<Option> tests = null;
    try {
      String document = WebController.getInstance().fetchChartData(key);
      tests = new OptionParser(document).getOptions();
      // The list is saved only after the parse succeeds, so a failed load leaves any earlier saved
      // list in place.
      saveValue("tests", tests);
    } catch(IOException | JSONException e) {}
    return tests;
  }

  // Loads the saved list
  public List<Option> getTests() { return loadList("tests"); }
}
