/*
 * Shows an AboutFragment in the detail container layout. The action bar gets an up arrow that
 * returns to HijabListActivity and an options menu inflated from the shared action bar menu.
 */
package vk.com.eyemakeupapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

public class AboutActivity extends ActionBarActivity {
 	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hijab_detail);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Adds the fragment only on first creation, because after a restore the fragment manager
		// re-attaches the existing one and adding again would stack a second copy.
		if (savedInstanceState == null) {
			AboutFragment fragment = new AboutFragment();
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
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		boolean processed = true;
		if (id == android.R.id.home) {
			NavUtils.navigateUpTo(this, new Intent(this, HijabListActivity.class));
		} else {
			processed = super.onOptionsItemSelected(item);
		}
		return processed;
	}
	
}
