/*
 * Binds SurveyItem entries through the DetailItemAdapter base, supplying only the survey row
 * layout.
 */
package app.adapters;

import app.recycler.DetailItemAdapter;
import app.vendor.SurveyItem;

import org.ralleria.android.avc_news.R;

public class SurveyAdapter extends DetailItemAdapter<SurveyItem> {

    @Override
    protected int getItemLayoutId() {
        return R.layout.list_survey_item;
    }
}
