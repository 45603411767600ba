/*
 * Shows one hijab item's steps full-screen by hosting a HijabDetailFragment and passing on the
 * item index from the launching intent. The action bar offers up navigation back to
 * HijabListActivity, and a help entry that opens AboutActivity.
 */
package vk.com.eyemakeupapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

public class HijabDetailActivity extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hijab_detail);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		if (savedInstanceState == null) {
			HijabDetailFragment fragment = new HijabDetailFragment();
			// The index is copied into the fragment's arguments only when the intent carries the
			// extra, so the default 0 on the next line is never read.
			if(getIntent().hasExtra(HijabDetailFragment.ARG_ITEM_ID)){
				Bundle arguments = new Bundle();
				arguments.putInt(HijabDetailFragment.ARG_ITEM_ID,
											getIntent().getIntExtra(HijabDetailFragment.ARG_ITEM_ID, 0));
				fragment.setArguments(arguments);
			}
			getSupportFragmentManager().beginTransaction()
					.add(R.id.hijab_detail_container, fragment).commit();
		}
	}
	
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	MenuInflater inflater = getMenuInflater();
    	inflater.inflate(R.menu.hijab_actionbar_mnu, menu);
        return super.onCreateOptionsMenu(menu);
    }
	
	/**
	 * Returns true for the up and help items handled here; any other item is passed to the
	 * superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		boolean processed = true;
		if (id == android.R.id.home) {
			NavUtils.navigateUpTo(this, new Intent(this, HijabListActivity.class));
		} else if (id == R.id.action_help) {
			showAbout();
		} else
			processed = super.onOptionsItemSelected(item);
		return processed;
	}
	
	/**
	 * Opens the about screen as a separate activity on top of this one.
	 */
	public void showAbout(){
		Intent aboutIntent = new Intent(this, AboutActivity.class);
		startActivity(aboutIntent);
	}

}
