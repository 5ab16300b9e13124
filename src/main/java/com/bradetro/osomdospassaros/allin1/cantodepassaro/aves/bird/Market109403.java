/*
 * Opens this app's store page from the sublink in the string resource Market109403_sublink,
 * choosing an Amazon link, another store's URL, or a Google Play link according to MarketHelper's
 * checks.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.Context;
import android.widget.Toast;

public class Market109403 {

	public void runIntent(Context ctx)
	{
		String currentString = ctx.getApplicationContext().getResources().getString(R.string.Market109403_sublink);
		// first, try and call as amazon app
		if (MarketHelper.isAmazonStore())
		{
		  String asinString = MarketHelper.getAmazonId(currentString);
		  // An empty ASIN opens nothing and shows a short toast instead.
		  if (asinString.length() > 0) 
		  {
			  MarketHelper.openMarketLink(ctx, 
		          "amzn://apps/" + asinString,
		          "http://www.amazon.com/gp/mas/dl/" + asinString);
		  }
		  else
		  {
			Toast.makeText(ctx, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
		  }
		}
		else if (MarketHelper.isOtherStore())
		{
			currentString = MarketHelper.getStoreUrl(ctx, currentString);
			// A null or empty URL for another store opens nothing and shows no message.
			if (currentString != null && !currentString.equals(""))
			{
			  MarketHelper.openMarketLink(ctx, currentString, currentString);
			}
		}
		else
		{
		  MarketHelper.openMarketLink(ctx, 
			  "market://" + currentString,
			  /* For OSes that can not handle the market:// scheme */
			  ((currentString.startsWith("details?") || 
					  currentString.startsWith("developer?")) ?
						"http://play.google.com/store/apps/" + currentString
						: "http://play.google.com/store/" + currentString));
		}
	}


}
