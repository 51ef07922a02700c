// Stand-in for Yandex Mobile Ads (not served by any registry here): only the members this app calls.
package com.yandex.mobile.ads.common;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
