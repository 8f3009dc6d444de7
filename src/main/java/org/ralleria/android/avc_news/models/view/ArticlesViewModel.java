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
 * 从服务器加载文章列表
 */
public class ArticlesViewModel extends ListViewModel<PostedItem> {

  public ArticlesViewModel(@NonNull Application application) {
    super(application);
  }

  // 按页加载文章，每页10篇
  @Override
  protected List<PostedItem> loadData(Object... params) {
    List<PostedItem> articles = null;
    try {
      // params[0] must be an Integer page number, and pages hold 10 articles each.
      String href = WebController.getInstance().fetchNewsPage((Integer) params[0], 10);
      if(!TextUtils.isEmpty(href)) {
        articles = new ArticleParser(href).parseArticles();
      }
      // 没有更多数据
      else {
        // An empty response means there are no pages left, so it is reported as a 404 rather than
        // a server error.
        postError(404, getApplication().getString(R.string.snackbar_no_further_articles));
      }
    }
    // 服务器数据异常和断网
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

  // 加载数据之后，加载图片和文章状态
  @Override
  protected void onDataLoaded(List<PostedItem> result) {
    for(PostedItem article : result) {
      // The image, read state and bookmark state are looked up separately for each article.
      article.setImage(ImageCache.loadImage(getApplication(), article.getImageUrl()));
      // 是否读取了该文章
      article.setRead(ArticleStore.isRead(getApplication(), article));
      // 是否收藏了该文章
      article.setBookmarked(ArticleStore.isBookmarked(getApplication(), article));
    }
  }

}
