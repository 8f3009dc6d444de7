/*
 * Fetches the security tips document, parses it into article cards, then fills in each card's
 * image from ImageCache. JSON failures post a server error with code 500 and IO failures post a
 * network error with code 404; in both cases loadData returns null.
 */
package org.ralleria.android.avc_news.models.view;

import android.app.Application;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.List;

import app.model.ListViewModel;
import app.news.WebController;
import app.news.ImageCache;
import app.parse.LinkParser;
import app.vendor.ArticleCard;

import org.ralleria.android.avc_news.R;
import org.json.JSONException;

// Loads the security tips from the server
public class SecurityTipsViewModel extends ListViewModel<ArticleCard> {

  public SecurityTipsViewModel(@NonNull Application application) {
    super(application);
  }

  @Override
  protected List<ArticleCard> loadData(Object... params) {
    // Stays null if either exception is thrown.
    List<ArticleCard> items = null;
    try {
      String document = WebController.getInstance().fetchSecurityTips();
      items = new LinkParser(document).parseLinks();
    }
    // Bad data from the server
    catch(JSONException e) {
      postError(500, getApplication().getString(R.string.snackbar_no_security_tips_server));
    }
    // Network down
    catch(IOException e) {
      postError(404, getApplication().getString(R.string.snackbar_no_security_tips_network));
    }
    return items;
  }

  /**
   * Left empty because the failure cases in loadData already post their own error.
   */
  @Override
  protected void onNoData() { }

  // Loads each item's image
  @Override
  protected void onDataLoaded(List<ArticleCard> result) {
    // Each image is loaded through the application context.
    for(ArticleCard item : result) {
      item.setImage(ImageCache.loadImage(getApplication().getApplicationContext(), item.getImageUrl()));
    }
  }

}
