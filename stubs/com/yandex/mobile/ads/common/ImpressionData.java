// Stand-in for Yandex Mobile Ads (not served by any registry here): only the members this app calls.
package com.yandex.mobile.ads.common;

public interface ImpressionData {
}
