package vk.com.eyemakeupapp;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import vk.com.eyemakeupapp.data.Data;

/**
 * An activity representing a list of Hijabs. This activity has different
 * presentations for handset and tablet-size devices. On handsets, the activity
 * presents a list of items, which when touched, lead to a
 * {@link HijabDetailActivity} representing item details. On tablets, the
 * activity presents the list of items and item details side-by-side using two
 * vertical panes.
 * <p>
 * The activity makes heavy use of fragments. The list of items is a
 * {@link HijabListFragment} and the item details (if present) is a
 * {@link HijabDetailFragment}.
 * <p>
 * This activity also implements the required
 * {@link HijabListFragment.Callbacks} interface to listen for item selections.
 */
public class HijabListActivity extends FragmentActivity implements
		HijabListFragment.Callbacks {

	private InterstitialAd interstitial;
	/**
	 * Whether or not the activity is in two-pane mode, i.e. running on a tablet
	 * device.
	 */
	private boolean mTwoPane;
	private HijabDetailFragment mHijabDetailFragment;
	private Handler mHandler = new Handler();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hijab_list);
		String contentName = getString(R.string.content_xml);
		// The content XML is found by name through a string resource. Data.init must run before
		// any fragment reads Data.ITEMS.
		int resourceId = getResources().getIdentifier(contentName, "xml", getPackageName());
		Data.init(this, resourceId);

		// Two-pane mode is detected by the detail container being in the inflated layout. In that
		// mode the About screen fills the detail pane at start.
		if (findViewById(R.id.hijab_detail_container) != null) {
			mTwoPane = true;
			((HijabListFragment) getSupportFragmentManager().findFragmentById(
					R.id.hijab_list)).setActivateOnItemClick(true);
			showAbout();
		}
		// Create the interstitial.
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getString(R.string.banner_ad_fullscreen_unit_id));

		// Create ad request.
		AdRequest adRequest = new AdRequest.Builder().build();

		// Begin loading your interstitial.
		interstitial.loadAd(adRequest);

		// Show the interstitial as soon as it finishes loading.
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				displayInterstitial();
			}
		});
	}

	public void displayInterstitial() {
		// Does nothing while the ad is still loading or failed to load.
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}

	@Override
	protected void onResume() {
		// In single-pane mode, clear the list highlight on returning from the detail activity. In
		// two-pane mode the highlight stays, to match the pane shown.
		if (!mTwoPane)
			((HijabListFragment) getSupportFragmentManager().findFragmentById(R.id.hijab_list)).dropSelection();
		super.onResume();
	}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	MenuInflater inflater = getMenuInflater();
    	inflater.inflate(R.menu.hijab_actionbar_mnu, menu);
        return super.onCreateOptionsMenu(menu);
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		boolean processed;
		// Help shows About in the detail pane when there are two panes, otherwise in its own
		// activity.
		if (id == R.id.action_help) {
			showAbout();
			processed = true;
		} else
			processed = super.onOptionsItemSelected(item);
		return processed;
	}

	/**
	 * Callback method from {@link HijabListFragment.Callbacks} indicating that
	 * the item with the given ID was selected.
	 */
	@Override
	public void onItemSelected(int id) {
		// Two-pane mode replaces the detail pane in place. Single-pane mode opens
		// HijabDetailActivity with the id as an intent extra.
		if (mTwoPane) {
			// In two-pane mode, show the detail view in this activity by
			// adding or replacing the detail fragment using a
			// fragment transaction.
			Bundle arguments = new Bundle();
			arguments.putInt(HijabDetailFragment.ARG_ITEM_ID, id);
			mHijabDetailFragment = new HijabDetailFragment();
			mHijabDetailFragment.setArguments(arguments);
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.hijab_detail_container, mHijabDetailFragment).commit();

		} else {
			// In single-pane mode, simply start the detail activity
			// for the selected item ID.
			Intent detailIntent = new Intent(this, HijabDetailActivity.class);
			detailIntent.putExtra(HijabDetailFragment.ARG_ITEM_ID, id);
			startActivity(detailIntent);
		}
	}
	
	public void showAbout(){
		if (mTwoPane) {
			AboutFragment fragment = new AboutFragment();
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.hijab_detail_container, fragment).commit();
			((HijabListFragment) getSupportFragmentManager().findFragmentById(R.id.hijab_list)).dropSelection();
		} else {
			Intent aboutIntent = new Intent(this, AboutActivity.class);
			startActivity(aboutIntent);
		}
		
	}
}
