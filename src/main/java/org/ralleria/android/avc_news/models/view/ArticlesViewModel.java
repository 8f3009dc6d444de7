package org.ralleria.android.avc_news.models.view;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.text.ParseException;
import java.util.List;

import app.model.ListViewModel;
import app.news.WebController;
import app.news.ArticleStore;
import app.news.ImageCache;
import app.parse.ArticleParser;
import app.vendor.PostedItem;

import org.ralleria.android.avc_news.R;
import org.json.JSONException;

/**
 * Loads the list of articles from the server
 */
public class ArticlesViewModel extends ListViewModel<PostedItem> {

  public ArticlesViewModel(@NonNull Application application) {
    super(application);
  }

  // Loads articles a page at a time, 10 per page
  @Override
  protected List<PostedItem> loadData(Object... params) {
    List<PostedItem> articles = null;
    try {
      // params[0] must be an Integer article offset, and pages hold 10 articles each.
      String json = WebController.getInstance().fetchNewsPage((Integer) params[0], 10);
      if(!TextUtils.isEmpty(json)) {
        articles = new ArticleParser(json).parseArticles();
      }
      // No more data
      else {
        // An empty response means there are no pages left, so it is reported as a 404 rather than
        // a server error.
        postError(404, getApplication().getString(R.string.snackbar_no_further_articles));
      }
    }
    // Bad data from the server, and network down
    catch(JSONException | ParseException e) {
      // Parse failures post 500 and network failures post 404. Both leave articles null.
      postError(500, getApplication().getString(R.string.snackbar_no_articles_server));
    } catch (IOException e) {
      postError(404, getApplication().getString(R.string.snackbar_no_articles_network));
    }
    return articles;
  }

  /**
   * Left empty because loadData already posts its own error for every failure path.
   */
  @Override
  protected void onNoData() { }

  // After the data, loads the images and the article states
  @Override
  protected void onDataLoaded(List<PostedItem> result) {
    for(PostedItem article : result) {
      // The image, read state and bookmark state are looked up separately for each article.
      article.setImage(ImageCache.loadImage(getApplication(), article.getImageUrl()));
      // Whether the article has been read
      article.setRead(ArticleStore.isRead(getApplication(), article));
      // Whether the article is bookmarked
      article.setBookmarked(ArticleStore.isBookmarked(getApplication(), article));
    }
  }

}
