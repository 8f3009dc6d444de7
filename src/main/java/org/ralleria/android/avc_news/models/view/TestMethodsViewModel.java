package org.ralleria.android.avc_news.models.view;

import android.app.Application;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.List;

import app.model.ListViewModel;
import app.news.WebController;
import app.news.ImageCache;
import app.vendor.ProductCard;

import org.ralleria.android.avc_news.R;

/**
 * Loads the list of test methods from the server
 */
public class TestMethodsViewModel extends ListViewModel<ProductCard> {

  public TestMethodsViewModel(@NonNull Application application) {
    super(application);
  }

  // Loads all test methods
  @Override
  protected List<ProductCard> loadData(Object... params) {
    List<ProductCard> result = null;
    try {
      // Any IOException is swallowed and null is returned, so onNoData supplies the message.
      result = WebController.getInstance().fetchTestMethods();
    }
    // Network failures and the like
    catch (IOException e) { }
    return result;
  }

  // Tells the user when there is no data
  @Override
  protected void onNoData() {
    // Code 404 covers both network failure and an empty result.
    postError(404, getApplication().getString(R.string.snackbar_no_test_methods));
  }

  // Loads each item's image
  @Override
  protected void onDataLoaded(List<ProductCard> result) {
    for(ProductCard card : result) {
      // One image load per card, using the application context.
      card.setImage(ImageCache.loadImage(getApplication().getApplicationContext(), card.getImageUrl()));
    }
  }

}
