/*
 * Shows the funding page straight from its layout. initViews sets nothing up, so the fragment
 * supplies only its layout and its tag.
 */
package org.ralleria.android.avc_news.view.fragments;

import android.os.Bundle;

import org.ralleria.android.avc_news.R;

import tirol.hit.android.lili.fragments.TaggedFragment;

public class FundingFragment extends TaggedFragment
{
    public FundingFragment()
    {
        super(R.layout.fragment_funding);
    }

    @Override
    public String getFragmentTag()
    {
        return "funding_fragment";
    }

    @Override
    protected void initViews(Bundle savedInstance)
    {

    }
}
