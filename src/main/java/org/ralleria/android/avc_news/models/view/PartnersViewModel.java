/*
 * Supplies a fixed list of partner banners built in code, with each logo decoded from a drawable
 * resource. No network or parsing is involved, and every call to loadData rebuilds the list and
 * decodes the logos again.
 */
package org.ralleria.android.avc_news.models.view;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import app.model.ListViewModel;
import app.vendor.BannerItem;

import org.ralleria.android.avc_news.R;

/**
 * Builds the list of partners to show
 */
public class PartnersViewModel extends ListViewModel<BannerItem> {

  public PartnersViewModel(@NonNull Application application) {
    super(application);
  }

  // The partner list is written in the code
  private List<BannerItem> loadPartners() {
    // There are five entries, added in a fixed order; the second argument is null for the entries
    // that name no department or group.
    ArrayList<BannerItem> items = new ArrayList<>();
    items.add(new BannerItem("University of Innsbruck", "Research Group for Databases and Information Systems", "https://dbis.uibk.ac.at/", decodeLogo(R.drawable.logo_dbis)));
    items.add(new BannerItem("University of Innsbruck", "Research Group Quality Engineering", "https://qe-informatik.uibk.ac.at/", decodeLogo(R.drawable.logo_qe)));
    items.add(new BannerItem("Hong Kong University of Science and Technology", null, "https://www.ust.hk/", decodeLogo(R.drawable.logo_hkust)));
    items.add(new BannerItem("National Taiwan University of Science and Technology", null, "http://www-e.ntust.edu.tw/home.php", decodeLogo(R.drawable.logo_ntust)));
    items.add(new BannerItem("Brandeis University Massachusetts", "Computer Science Department", "https://www.brandeis.edu/computer-science/", decodeLogo(R.drawable.logo_brandeis)));
    return items;
  }

  // Decodes a logo into a bitmap
  private Bitmap decodeLogo(int drawableRes) {
    // BitmapFactory.decodeResource returns null when a resource cannot be decoded, so a BannerItem
    // can end up with a null logo.
    return BitmapFactory.decodeResource(getApplication().getResources(), drawableRes);
  }

  // The data is produced here
  @Override
  protected List<BannerItem> loadData(Object... params) {
    return loadPartners();
  }

  // Tells the user when there is no data
  @Override
  protected void onNoData() {
    // Code 404 is the same one the other list models use for missing data.
    postError(404, getApplication().getString(R.string.snackbar_no_partners));
  }

}
