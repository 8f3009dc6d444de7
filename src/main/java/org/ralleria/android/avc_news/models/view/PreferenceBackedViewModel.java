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
 * 在保存的状态中保留筛选选项，按用户类型区分
 */
public abstract class PreferenceBackedViewModel<M> extends ListViewModel<M> {

  private final SavedStateHandle savedState;

  protected PreferenceBackedViewModel(@NonNull Application application, SavedStateHandle savedState) {
    super(application);
    this.savedState = savedState;
  }

  // 没有图表数据时提示
  @Override
  protected void onNoData() { postError(404, getApplication().getString(R.string.snackbar_no_chart_data)); }

  // 从保存的列表加载(用于过滤、选择)
  @SuppressWarnings("unchecked")
  protected List<Option> loadList(String key) {
    List<Option> list = (List<Option>) loadValue(key);
    // Returns a copy, so callers can change the list without altering saved state. A missing entry
    // falls back to the full option list.
    return list != null ? new ArrayList<>(list) : ChartOptions.getAllOptionList();
  }

  // 从保存的关键字加载单个项目(用于过滤、选择)
  protected Option loadItem(String key) {
    Option item = (Option) loadValue(key);
    // A missing entry falls back to the "all" option.
    return item != null ? item : ChartOptions.getAllOption();
  }

  private <T> T loadValue(String key) {
    return savedState.get(buildKey(key));
  }

  // 关键字前加上用户类型
  private String buildKey(String key) {
    // A saved key becomes "<user type key>_zoom", so consumer and enterprise filters are stored
    // separately.
    return getUserType().getKey() + "_" + key;
  }

  // 读取用户类型，默认为消费者
  public Option getUserType() {
    // "user_type" carries no prefix, because the prefix is derived from it.
    Option option = (Option) savedState.get("user_type");
    return option != null ? option : ChartOptions.getConsumerOption();
  }

  protected <T> void saveValue(String key, T value) {
    savedState.set(buildKey(key), value);
  }

  // 保存用户类型，区分消费者和企业
  public void setUserType(Option user) {
    // Switching the user type switches which saved filters are read. Values saved under the other
    // type are kept.
    savedState.set( "user_type", user);
  }

}
