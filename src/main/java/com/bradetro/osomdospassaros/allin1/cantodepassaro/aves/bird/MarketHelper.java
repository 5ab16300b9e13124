/*
 * Static store helpers with fixed answers about which store is in use, plus parsing an id out of a
 * link, opening a link with a fallback and building a share intent that points at the app's store
 * page.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * Store links: this build targets Google Play, so neither the Amazon nor another store is used.
 */
final class MarketHelper {

	static boolean isAmazonStore() {
		return false;
	}

	static boolean isOtherStore() {
		return false;
	}

	/** The Amazon id in a link's "id=" parameter, or "" when it has none. */
	static String getAmazonId(String link) {
		// Everything after the first 'id=' is returned, trailing parameters included:
		// 'details?id=abc&x=1' gives 'abc&x=1'.
		int at = link.indexOf("id=");
		return at < 0 ? "" : link.substring(at + 3);
	}

	/** Another store's page for a link: the link itself when it is already a URL. */
	static String getStoreUrl(Context context, String link) {
		// Any link not starting with 'http' gives null; 'https' links also pass, and the context
		// is not used.
		return link.startsWith("http") ? link : null;
	}

	/** Opens the link, or the fallback when nothing handles the link; says so when neither opens. */
	static void openMarketLink(Context context, String link, String fallback) {
		try {
			// FLAG_ACTIVITY_NEW_TASK lets the activity start even when the context is not an
			// activity.
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		} catch (ActivityNotFoundException e) {
			try {
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fallback)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			} catch (ActivityNotFoundException e2) {
				Toast.makeText(context, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
			}
		}
	}

	/** Shares the app's name with its store page. */
	static Intent createShareIntent(Context context) {
		// The link is built from the running package name rather than a fixed id.
		String link = "http://play.google.com/store/apps/details?id=" + context.getPackageName();
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
		// share_text is a format string that receives the link as its argument.
		intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_text, link));
		return intent;
	}
}
