/*
 * Shows the certifications page. Two text views get link movement so the links inside them respond
 * to taps, and a read-more button opens a fixed certification page through UiUtils.openArticleUrl.
 */
package org.ralleria.android.avc_news.view.fragments;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.news.UiUtils;

import org.ralleria.android.avc_news.R;

import tirol.hit.android.lili.fragments.TaggedFragment;

public class CertificationsFragment extends TaggedFragment
{
    public CertificationsFragment()
    {
        super(R.layout.fragment_certifications);
    }

    /**
     * Opens the EICAR certification page.
     */
    private void openCertificationLink(View btn)
    {
        // The page opens through the host activity, so requireActivity makes this require an
        // attached fragment.
        UiUtils.openArticleUrl(requireActivity(),
                "https://lab.example/about-us/certifications/eicar-trusted-it-security-testing-lab/");
    }

    @Override
    protected void initViews(Bundle savedInstance)
    {
        TextView certLinkEn = rootView.findViewById(R.id.cert_link_en);
        // Without a LinkMovementMethod the links in these texts would show but would not respond
        // to taps.
        certLinkEn.setMovementMethod(LinkMovementMethod.getInstance());

        TextView certLinkDe = rootView.findViewById(R.id.cert_link_de);
        certLinkDe.setMovementMethod(LinkMovementMethod.getInstance());

        Button readMoreButton = rootView.findViewById(R.id.trusted_read_more);
        readMoreButton.setOnClickListener(btn -> openCertificationLink(btn));
    }

    @Override
    public String getFragmentTag()
    {
        return "certifications_fragment";
    }
}
