/*
 * Gets the survey list already parsed by WebController. An IOException is swallowed and null is
 * returned, so the only message the user sees is the one posted from onNoData.
 */
package org.ralleria.android.avc_news.models.view;

import android.app.Application;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.List;

import app.model.ListViewModel;
import app.news.WebController;
import app.vendor.SurveyItem;

import org.ralleria.android.avc_news.R;

/**
 * Loads the list of surveys from the server
 */
public class SurveysViewModel extends ListViewModel<SurveyItem> {

  public SurveysViewModel(@NonNull Application application) {
    super(application);
  }

  @Override
  protected List<SurveyItem> loadData(Object... params) {
    // Stays null when the fetch throws.
    List<SurveyItem> items = null;
    try {
      items = WebController.getInstance().fetchSurveys();
    } catch(IOException ignored) { }
    return items;
  }

  // Tells the user when there is no data
  @Override
  protected void onNoData() {
    postError(404, getApplication().getString(R.string.snackbar_no_surveys_network));
  }
}
