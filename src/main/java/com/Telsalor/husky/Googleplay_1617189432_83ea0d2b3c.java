/*
 * Opens one store page named by a string resource, picking Amazon, a custom market or Google Play
 * from MarketLauncher's checks, and logs a "Market" analytics event with whichever link was
 * opened.
 */
package com.Telsalor.husky;

import android.content.Context;
import android.widget.Toast;

public class Googleplay_1617189432_83ea0d2b3c
{
	public void runIntent(final Context context)
	{
		Context applicationContext = context.getApplicationContext();
		String sublink = applicationContext.getResources().getString(R.string.Googleplay_1617189432_83ea0d2b3c_sublink);
		if (MarketLauncher.isAmazon())
		{
			final String asin = MarketLauncher.toAmazonId(sublink);
			// An empty id opens nothing and logs nothing; the user sees a toast instead.
			if (asin.length() > 0)
			{
				final String amazonLink = "amzn://apps/" + asin;
				MarketLauncher.open(context, amazonLink, "http://www.amazon.com/gp/mas/dl/" + asin);
				Analytics.logEvent("Market", amazonLink, null);
			}
			else
				Toast.makeText(context, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
		}
		else if (MarketLauncher.isCustomMarket())
		{
			final String link = MarketLauncher.resolveLink(context, sublink);
			// A null or empty resolved link is skipped silently, without the toast.
			if (link != null && !link.equals(""))
			{
				MarketLauncher.open(context, link, link);
				Analytics.logEvent("Market", link, null);
			}
		}
		else
		{
			final String link = "market://" + sublink;
			MarketLauncher.open(context, link, (sublink.startsWith("details?") || sublink.startsWith("developer?") ? "http://play.google.com/store/apps/" : (sublink.startsWith("dev?") ? "https://play.google.com/store/apps/" : "http://play.google.com/store/")) + sublink);
			Analytics.logEvent("Market", link, null);
		}
	}
}
