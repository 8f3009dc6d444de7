/*
 * Builds at most one ReviewData for the filters held in saved state. The setters store each choice
 * under its own key (zoom, sort, year, month, test), and loadData reads them back when it builds
 * its query key, so choices must be saved before a load to take effect. On a cache miss the
 * downloaded comparison document is passed to four parsers, whose results are combined into a
 * chart window, a score table, the year and month options and the images. Each load also saves the
 * years and months, which getYears and getMonths then return.
 */
package org.ralleria.android.avc_news.models.view;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.news.WebController;
import app.news.ChartOptions;
import app.parse.DataParser;
import app.parse.ImageParser;
import app.parse.OptionParser;
import app.parse.QuizParser;
import app.vendor.ChartWindow;
import app.vendor.FilterKey;
import app.vendor.Option;
import app.vendor.ReviewData;
import app.vendor.ScoreTable;

import org.json.JSONException;

/**
 * Loads the chart data for the selected filters
 */
public class ChartFilterViewModel extends SavedStateViewModel<ReviewData> {

  public ChartFilterViewModel(@NonNull Application application, SavedStateHandle savedState) {
    super(application, savedState);
  }

  /**
   * Zoom is kept in saved state but is not part of the FilterKey, so changing it does not select
   * different cached or downloaded data.
   */
  public Option getZoom() { return loadItem("zoom"); }

  public void setZoom(Option zoom) { saveValue("zoom", zoom); }

  public Option getSort() { return loadItem("sort"); }

  public void setSort(Option sort) { saveValue("sort", sort); }

  public Option getYear() { return loadItem("year"); }

  public void setYear(Option year) { saveValue("year", year); }

  /**
   * Years and months have no setters; they are written only by loadData after data is found.
   */
  public List<Option> getYears() { return loadList("years"); }

  public Option getMonth() { return loadItem("month"); }

  public void setMonth(Option month) { saveValue("month", month); }

  public List<Option> getMonths() { return loadList("months"); }

  public Option getTest() { return loadItem("test"); }

  public void setTest(Option test) { saveValue("test", test); }

  // Reads the cache first; on a miss, downloads from the server and caches the result
  @Override
  protected List<ReviewData> loadData(Object... params) {
    // Starts as an empty list rather than null, so a failed or empty load still returns a list,
    // holding at most one item.
    List<ReviewData> list = new ArrayList<>();
    // User type, test, year, month and sort make up the query key
    FilterKey key = new FilterKey(new Option[]{getUserType(), getTest(), getYear(), getMonth(), getSort()});
    // A cache hit skips the network request and all parsing.
    try {
      // Read the cached data
      ReviewData data = ChartOptions.loadChartData(getApplication().getApplicationContext(), key);
      // Download missing data
      if(data == null) {
        String document = WebController.getInstance().fetchComparison(key);
        // A null or empty document leaves data null, so nothing is cached and the empty list is
        // returned.
        if(!TextUtils.isEmpty(document)) {
          // All four parsers read the same document text.
          OptionParser optionParser = new OptionParser(document);
          QuizParser quizParser = new QuizParser(document);
          DataParser dataParser = new DataParser(document);
          ImageParser imageParser = new ImageParser(document);
          ChartWindow window = new ChartWindow(
              key.getUserType().getKey(),
              key.getTest().getKey(),
              quizParser.getTestId(),
              quizParser.getTestTitle(),
              quizParser.getLink(),
              quizParser.getHint(),
              quizParser.getLegend()
          );
          ScoreTable table = new ScoreTable(
              dataParser.getNames(),
              dataParser.getDataKeys(),
              dataParser.getDataRows(),
              dataParser.getVersions(),
              dataParser.getPeriod(),
              dataParser.getDescriptions(),
              dataParser.getFalsePositives()
          );
          List<Option> years = optionParser.getYears();
          // A placeholder year falls back to the first year
          Option year = key.getYear().isPlaceholder() ? years.get(0) : key.getYear();
          // Months are looked up for the resolved year: with a placeholder year in the key, the
          // months are those of years.get(0), not of the placeholder.
          data = new ReviewData(window, table, years, optionParser.getMonths(year.getKey()), imageParser.parseImages());
          // Cache the downloaded document
          ChartOptions.saveChartData(getApplication().getApplicationContext(), key, document);
        }
      }
      // Data is null here only when the cache missed and the download came back empty.
      if(data != null) {
        list.add(data);
        // Save the years and months to choose from
        saveValue("years", data.getYears());
        saveValue("months", data.getMonths());
      }
    } catch(IOException | JSONException e) {
      // Failures are only printed, with no postError call, so the caller just gets an empty list.
      e.printStackTrace();
    }
    return list;
  }

}
