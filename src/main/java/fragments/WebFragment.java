/*
 * Shows one page in a WebView and takes over back presses while its view exists: each back steps
 * through the page history, and once none is left the host's handleBackPress runs. The host
 * activity must implement BackPressHandler.
 */
package fragments;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.activity.OnBackPressedCallback;

import listeners.BackPressHandler;

import org.ralleria.android.avc_news.R;

import tirol.hit.android.lili.fragments.TaggedFragment;

/**
 * Shows the "url" argument in a WebView. Back goes through the WebView's history, then to the
 * host's handleBackPress.
 */
public class WebFragment extends TaggedFragment {

    private WebView webView;

    public WebFragment() {
        super(R.layout.fragment_web);
    }

    private void goBack() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            ((BackPressHandler) requireActivity()).handleBackPress();
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        webView = rootView.findViewById(R.id.web_view);
        // Links open inside this view, so they land in its history.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(requireArguments().getString("url"));

        // Registered with the view's lifecycle owner, so the callback goes away when the view is
        // destroyed and a recreated view registers a fresh one.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                goBack();
            }
        });
    }

    @Override
    public String getFragmentTag() {
        // Every instance returns the same tag.
        return "web_fragment";
    }
}
