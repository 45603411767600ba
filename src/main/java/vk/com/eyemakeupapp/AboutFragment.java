package vk.com.eyemakeupapp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obnotra.base.LookUtil;

/**
 * Shows what the app is and how to use it, in {@link AboutActivity} on handsets or in the detail
 * pane of {@link HijabListActivity} on tablets.
 */
public class AboutFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_about, container, false);
		LookUtil.applyFont((ViewGroup) rootView);
		return rootView;
	}
}
