package org.ralleria.android.avc_news;

import androidx.annotation.Keep;

@Keep
public enum Constants$Vendor$Type {
  MAIN, PREVIOUS, PC, MAC, MOBILE
}
