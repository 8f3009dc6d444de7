/*
 * Stores list-screen filter choices in a SavedStateHandle, so they survive process recreation,
 * under keys prefixed by the current user type. loadList and loadItem read them back, falling back
 * to the full option list or the all option. saveValue writes under the same prefix, so
 * setUserType decides which set of choices is read and written.
 */
package org.ralleria.android.avc_news.models.view;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;

import java.util.ArrayList;
import java.util.List;

import app.model.ListViewModel;
import app.news.ChartOptions;
import app.vendor.Option;

import org.ralleria.android.avc_news.R;

/**
 * Keeps the filter choices in the saved state, separately for each user type
 */
public abstract class SavedStateViewModel<M> extends ListViewModel<M> {

  private final SavedStateHandle savedState;

  protected SavedStateViewModel(@NonNull Application application, SavedStateHandle savedState) {
    super(application);
    this.savedState = savedState;
  }

  // Tells the user when there is no chart data
  @Override
  protected void onNoData() { postError(404, getApplication().getString(R.string.snackbar_no_chart_data)); }

  // Loads a saved list (for filtering and selection)
  protected List<Option> loadList(String key) {
    List<Option> list = loadValue(key);
    // Returns a copy, so callers can change the list without altering saved state. A missing entry
    // falls back to the full option list.
    return list != null ? new ArrayList<>(list) : ChartOptions.getAllOptionList();
  }

  // Loads a single saved item by its key (for filtering and selection)
  protected Option loadItem(String key) {
    Option item = loadValue(key);
    // A missing entry falls back to the "all" option.
    return item != null ? item : ChartOptions.getAllOption();
  }

  /**
   * Unchecked generic read: the caller's target type decides the cast, so a value stored under the
   * key with another type fails with ClassCastException where the result is used.
   */
  private <T> T loadValue(String key) {
    return savedState.get(buildKey(key));
  }

  // Prefixes the key with the user type
  private String buildKey(String key) {
    // A saved key becomes "<user type key>_zoom", so consumer and enterprise filters are stored
    // separately.
    return getUserType().getKey() + "_" + key;
  }

  // Reads the user type; consumer by default
  public Option getUserType() {
    // "user_type" carries no prefix, because the prefix is derived from it.
    Option option = savedState.get("user_type");
    return option != null ? option : ChartOptions.getConsumerOption();
  }

  protected <T> void saveValue(String key, T value) {
    // The value must be a type SavedStateHandle can keep, such as a Parcelable or Serializable;
    // set rejects other types with IllegalArgumentException.
    savedState.set(buildKey(key), value);
  }

  // Saves the user type, consumer or enterprise
  public void setUserType(Option userType) {
    // Switching the user type switches which saved filters are read. Values saved under the other
    // type are kept.
    savedState.set( "user_type", userType);
  }

}
