/*
 * Shows the company page from its layout and gives the second about text link movement, so the
 * links inside it open when tapped. The tag string identifies the fragment as a TaggedFragment.
 */
package org.ralleria.android.avc_news.view.fragments;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import org.ralleria.android.avc_news.R;

import tirol.hit.android.lili.fragments.TaggedFragment;

public class CompanyFragment extends TaggedFragment
{
    public CompanyFragment()
    {
        super(R.layout.fragment_company);
    }

    @Override
    protected void initViews(Bundle savedInstance)
    {
        TextView aboutText = rootView.findViewById(R.id.about_text_2);
        aboutText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public String getFragmentTag()
    {
        return "company_fragment";
    }
}
