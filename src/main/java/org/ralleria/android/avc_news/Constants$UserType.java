package org.ralleria.android.avc_news;

import androidx.annotation.Keep;

// 用户类型：消费者或企业
@Keep
public enum Constants$UserType {
  CONSUMER, ENTERPRISE
}
