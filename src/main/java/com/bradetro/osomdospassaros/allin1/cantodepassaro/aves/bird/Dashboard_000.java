/*
 * Shows the app's dashboard: a grid of buttons where each tap takes the same position from a
 * titles array and a class-name array and hands both to ActivityLauncher. onCreate sets up the
 * action bar and a scaled background image, then attaches a ButtonGridAdapter that onResume
 * refreshes and onDestroy releases. The options menu puts an optional share entry before the
 * default entries. Each lifecycle callback also notifies LifecycleHelper, mostly in a fixed order
 * relative to the superclass call.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.widget.ShareActionProvider;


public class Dashboard_000 extends SherlockActivity
implements AdapterView.OnItemClickListener, ClassNamesProvider 
	
{
	/**
	 * FLAG_ACTIVITY_CLEAR_TOP makes an existing dashboard in the task come to the front, finishing
	 * the activities above it, instead of a second copy being stacked.
	 */
	public static Intent createIntent(Context context) {
		Intent i = new Intent(context, Dashboard_000.class);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		return i;
	}
	
	
	
	/**
	 * Returns the same class-name array that onItemClick indexes, so its order must line up entry
	 * by entry with activity_000_titles.
	 */
	public int getClassNamesArrayResId() {
		return R.array.activity_000_classes;
	}



	@Override
	public String[] getClassNamesArray(Context ctx) {
		String [] ret = ctx.getResources().getStringArray(R.array.activity_000_classes);
		return ret;
	}

	
	/**
	 * Static, so every instance of this activity shares it; here only shouldUseHomeAsUp is called,
	 * with the key "button_grid".
	 */
	private static ActionBarHelper gridSettings = new ActionBarHelper();
	/**
	 * Chooses between the two action bar setups in onCreate, and decides whether onStart
	 * re-selects the navigation item.
	 */
	private boolean showAppTitle = true;
	private boolean showRootView = true;
	// set this, maybe via preferences, to allow hiding the menu entry
	private boolean showShareMenu = true;
	/**
	 * -1 means no navigation index chosen yet; onCreate fills it in only while it is still -1, and
	 * onStart reapplies it.
	 */
	int selectedIndex = -1;
	private ImageView backgroundImageView;
	

	@Override
	public void onBackPressed() {
		// The helper is told before super.onBackPressed, which normally finishes the activity.
		LifecycleHelper.onActivityBackPressed(this);
		
		super.onBackPressed();
	}



	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dashboard_000_layout);
        
    	// for older versions of Android, we can add this nice transition
        if ( android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.GINGERBREAD_MR1 )
        {
        	this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    	
        ActionBar actionBar = getSupportActionBar();
        
        //////////////////////////////////
        // Customize the action bar here
        if (actionBar != null) {
        	if (showAppTitle) {
        		ActivityHelper.setDisplayOptions(actionBar, true, false);
        		ActivityHelper.setTitle(actionBar, getString(R.string.app_name));
        		// no home button
        		actionBar.setHomeButtonEnabled(false);
        	} else {
	        	// Asks ActivityHelper only when unset, so an index this instance already holds is
	        	// kept.
	        	if (selectedIndex == -1)
	        	{
	        		selectedIndex = ActivityHelper.getSelectedNavigationIndex((Context)this);
	        	}
	
	    		ActivityHelper.setDisplayOptions(actionBar, false, gridSettings.shouldUseHomeAsUp(this, "button_grid"));
	    		ActivityHelper.setupNavigation(this, actionBar, selectedIndex);
        	}
        }
        //////////////////////////////////
        
        
        //////////////////////////////////
        // Customize your content views here
        
		backgroundImageView = (ImageView) findViewById(R.id.background_image);
		if (backgroundImageView != null) {
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
		        
				// calculate max supported bitmap sizes
				if (!(BitmapHelper.maxTextureWidth > 0 && BitmapHelper.maxTextureHeight > 0))
				{
			        // determine maximum texture size to use later on
					ViewGroup parentView = (ViewGroup) findViewById(android.R.id.content);
					if (parentView != null)
						parentView.addView(new MaxTextureSizeView(this));
				} else {
					String debugMessage = "Max texture size previously determined: " + BitmapHelper.maxTextureWidth + " x " + BitmapHelper.maxTextureHeight;
				}
			} else {
				String debugMessage = "No access to canvas.getMaximumBitmapWidth on API " + android.os.Build.VERSION.SDK_INT + ", " +
						"using 1024 x 1024";
				
				// Below ICE_CREAM_SANDWICH a fixed limit of 1024 x 1024 is used instead.
				BitmapHelper.maxTextureWidth = 1024;
				BitmapHelper.maxTextureHeight = 1024;
			}
			
			// The scaled load reads the static texture limits chosen just above.
			BitmapHelper.loadScaledImage(backgroundImageView, getResources(), R.drawable.dashboard_000_background_image);
		}

        //////////////////////////////////
		GridView gridview = (GridView) findViewById(R.id.gridview);
		if (gridview != null) {
			
			Resources resources = this.getResources(); // Context.getResources
			if (resources != null) {
				// The column count comes from an integer resource, so it can change with resource
				// qualifiers such as screen size.
				gridview.setNumColumns(resources.getInteger(R.integer.dashboard_button_columns));
				
				String debugMessage = "columns are " + resources.getInteger(R.integer.dashboard_button_columns);
			} else {
			    // resources unavailable, so wait until a layout pass
				gridview.getViewTreeObserver().addOnGlobalLayoutListener(
						new LayoutWaitListener (this));
			}	
			
			// This adapter is also refreshed in onResume and released in onDestroy, both through
			// the gridAdapter field.
			gridAdapter = new ButtonGridAdapter(this);
			gridview.setAdapter(gridAdapter);
	
			gridview.setOnItemClickListener(this);
		}
		
		// When enabled, LifecycleHelper is given the RootView layout to set up.
		if (showRootView) 
		{
			LinearLayout linearLayout = (LinearLayout)findViewById(R.id.RootView);
			LifecycleHelper.setupRootView(this, linearLayout);
		}
		
		// Runs last in onCreate, after the action bar and views are set up.
		AppInitializer.initialize(this);
		
    }
    
    
    @Override
    protected Dialog onCreateDialog(int id) {
        
    	Dialog dialog;
    	
		// Id 0 builds the About dialog; any other id is passed to the default Activity handling.
		switch (id) {
		case 0:
			dialog = AboutDialogHelper.createAboutDialog(this);
			break;
			
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		
		return dialog;
    }
    
    
    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        super.onPrepareDialog(id, dialog);
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	
    	// Use this inflater to instantiate the menu XML files.
        MenuInflater inflater = getSupportMenuInflater();
        
        // The share menu is inflated first, so its items sit ahead of the default entries; its
        // share intent comes from MarketHelper, and its history is kept in share_history.xml.
        if (showShareMenu) {
	    	inflater.inflate(R.menu.dashboard_options_menu, menu);
	    	
	    	/** Share Action Item **/
            MenuItem shareItem = menu.findItem(R.id.share);
            if (shareItem != null) {
                ShareActionProvider shareActionProvider = (ShareActionProvider)shareItem.getActionProvider();
                if (shareActionProvider != null) {
                    shareActionProvider.setShareHistoryFileName("share_history.xml");
                    
                    shareActionProvider.setShareIntent(MarketHelper.createShareIntent(this));
                }
            }
        }
        
        // The default entries are added whether or not the share menu is shown.
        inflater.inflate(R.menu.default_options_menu, menu);
        
        return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    protected void onDestroy() {
		// After LifecycleHelper and super.onDestroy, the adapter is released and both image and
		// background drawables are cleared, so the ImageView no longer holds the bitmaps.
		LifecycleHelper.onActivityDestroy(this);
    	
    	super.onDestroy();
		
        ///////////////////////////////////////////////////////////////////
        gridAdapter.release();
        ///////////////////////////////////////////////////////////////////
        
		if(backgroundImageView != null)
		{
	        backgroundImageView.setImageDrawable(null);
	        backgroundImageView.setBackgroundDrawable(null);
	        backgroundImageView = null;
		}
    }

    // adapter backing the button grid
	private ButtonGridAdapter gridAdapter = null;
    
    
    @Override
    protected void onPause() {
		// The helper is notified before super.onPause; onResume notifies it only after super and
		// after the grid refresh.
		LifecycleHelper.onActivityPause(this);
    	
    	super.onPause();
    }

	@Override
	protected void onResume() {
		super.onResume();

	    ///////////////////////////////////////////////////////////////////
		gridAdapter.refresh(this);
		///////////////////////////////////////////////////////////////////
		
		LifecycleHelper.onActivityResume(this);
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		String debugMessage = "onListItemClick: " + position;
		
		// Both arrays are read by the same grid position; for example, position 2 launches
		// activity_000_classes[2] with the title activity_000_titles[2].
		String[] aTitles = getResources().getStringArray(R.array.activity_000_titles);
		

		String[] aActivities = this.getResources().getStringArray(R.array.activity_000_classes);
		
		String nextTitle = aTitles[position];
		
		// Positions past the end of the class-name array launch nothing.
		if (position < aActivities.length)
			ActivityLauncher.launch(this, aActivities[position], nextTitle);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		item.getItemId();
		
		// ActivityHelper gets the first chance at the item; only when it returns false does the
		// superclass handle it.
		boolean handled = ActivityHelper.handleOptionsItemSelected(this, item);
		
		///////////////////////////////////////////////////////
		if (!handled)
		{
			return super.onOptionsItemSelected(item);
		}

		return true;
		///////////////////////////////////////////////////////
	}

	
	@Override
	protected void onStart() {
		super.onStart();
		
		//////////////////////////////////
		// Customize the action bar here
		if (showAppTitle) {
			// already done in onCreate
		} else {
			// In navigation mode the stored index is reapplied on every start, because onCreate
			// runs only once per instance.
			ActionBar actionBar = getSupportActionBar();
			ActivityHelper.setSelectedNavigationItem(actionBar, selectedIndex);
		}
		
		LifecycleHelper.onActivityStart(this);
	}
	
	
	@Override
	protected void onStop() {
		super.onStop();
		
		// Unlike onPause, the helper is notified after the superclass call.
		LifecycleHelper.onActivityStop(this);
	}
}
