package org.ralleria.android.avc_news;

import androidx.annotation.Keep;

public class Constants {

    // 用户类型：消费者或企业
    @Keep
    public enum UserType {
      CONSUMER, ENTERPRISE
    }

    public static class Vendor {

        @Keep
        public enum Type {
          MAIN, PREVIOUS, PC, MAC, MOBILE
        }
    }
}
