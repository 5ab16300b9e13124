package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

final class AboutDialogHelper {

    static AlertDialog createAboutDialog(Context context) {
		String dialogTitle = context.getString(R.string.about_dialog_title, context.getString(R.string.app_name));

		// Both the inflated view and the builder use this themed wrapper, so the layout and the
		// dialog frame take the AboutDialog style, while string lookups still go through the plain
		// context.
		Context dialogContext = new ContextThemeWrapper(context, R.style.AboutDialog);
		
		View dialogView = View.inflate(dialogContext, R.layout.about_dialog, null);

		TextView appVersion = (TextView) dialogView.findViewById(R.id.app_version);
		if (null != appVersion) {
			// If the package lookup fails, the version is an empty string and still formats into
			// the resource text. Html.fromHtml lets that resource carry markup.
			String version = getAppVersion(context);
			String appVersionText = context.getString(R.string.about_dialog_app_version, version);
			appVersion.setText(Html.fromHtml(appVersionText));
		}

		TextView appDeveloper = (TextView) dialogView.findViewById(R.id.app_developer);
		if (null != appDeveloper) {
			// The name is wrapped in bold tags before formatting, so it renders bold after
			// Html.fromHtml. The view is then forced visible, whatever the layout sets.
			String appDeveloperText = context.getString(R.string.about_dialog_developed_by, "<b>" + "Alex Example" + "</b>");
			appDeveloper.setText(Html.fromHtml(appDeveloperText));
			appDeveloper.setVisibility(View.VISIBLE);
		}

		TextView buildVersionInfo = (TextView) dialogView.findViewById(R.id.build_version);
		if (null != buildVersionInfo) {
			// The build text is a fixed string and is set as plain text, without HTML parsing.
			String versionText = "4.6.2/336";
			String text = context.getString(R.string.about_dialog_build_version, versionText);
			buildVersionInfo.setText(text);
		}

		TextView copyrightInfo = (TextView) dialogView.findViewById(R.id.copyright);
		if (null != copyrightInfo) {
			String copyrightText = "2016";
			String text = context.getString(R.string.about_dialog_copyright, copyrightText);
			copyrightInfo.setText(text);
		}

		View separator = dialogView.findViewById(R.id.about_separator);
		if (null != separator) {
			separator.setVisibility(View.VISIBLE);
		}

		// hide Andromo logos, banner and footer
		View andromo = dialogView.findViewById(R.id.about_andromo);
		if (null != andromo) {
			andromo.setVisibility(View.GONE);
		}

		View andromoLogo = dialogView.findViewById(R.id.andromo_logo);
		if (null != andromoLogo) {
			andromoLogo.setVisibility(View.GONE);
		}

		View andromoBanner = dialogView.findViewById(R.id.andromo_banner);
		if (null != andromoBanner) {
			andromoBanner.setVisibility(View.GONE);
		}

		TextView customText = (TextView) dialogView.findViewById(R.id.custom_text);
		if (null != customText) {
			customText.setVisibility(View.GONE);
		}
        
		InitHelper.isAnalyticsEnabled();
		View viewobj = dialogView.findViewById(R.id.analytics_notice);
		if (null != viewobj)
		{
			viewobj.setVisibility(View.GONE);
		}
		
		// Create the about dialog.
		AlertDialog.Builder adBuilder = new AlertDialog.Builder(dialogContext);
		adBuilder.setTitle(dialogTitle);
		adBuilder.setView(dialogView);
		// A null listener means OK only dismisses the dialog.
		adBuilder.setPositiveButton(android.R.string.ok, null);
		adBuilder.setIcon(R.drawable.ic_launcher_icon);
		
		AlertDialog alertObj = adBuilder.create(); 
		return alertObj;
	}

	/**
	 * Returns the installed package's versionName. The empty catch leaves the default empty string
	 * when the package name cannot be found.
	 */
	private static String getAppVersion(Context context) {
		String result = "";

		PackageManager manager = context.getPackageManager();
		try {
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			result = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}

		return result;
	}
}
