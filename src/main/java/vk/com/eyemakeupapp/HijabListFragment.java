package vk.com.eyemakeupapp;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import vk.com.eyemakeupapp.data.Data;
import vk.com.eyemakeupapp.data.HijabItem;

/**
 * A list fragment representing the list of Hijabs: each row shows a hijab's name with its
 * description under it. The activity containing it must implement {@link Callbacks}.
 */
public class HijabListFragment extends ListFragment {

	/**
	 * Implemented by the activity to hear which item was tapped.
	 */
	public interface Callbacks {
		/**
		 * The id is the row's index in Data.ITEMS.
		 */
		void onItemSelected(int id);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Set here, after the activity's onCreate has run Data.init. The adapter reads
		// Data.ITEMS itself, not a copy.
		setListAdapter(new ArrayAdapter<HijabItem>(getActivity(),
				android.R.layout.simple_list_item_activated_2, android.R.id.text1, Data.ITEMS) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View row = super.getView(position, convertView, parent);
				((TextView) row.findViewById(android.R.id.text1)).setText(getItem(position).name);
				((TextView) row.findViewById(android.R.id.text2)).setText(getItem(position).descr);
				return row;
			}
		});
	}

	@Override
	public void onListItemClick(ListView listView, View view, int position, long id) {
		super.onListItemClick(listView, view, position, id);
		((Callbacks) getActivity()).onItemSelected(position);
	}

	/**
	 * Turns on activate-on-click mode. When this mode is on, list items will be
	 * given the 'activated' state when touched.
	 */
	public void setActivateOnItemClick(boolean activateOnItemClick) {
		getListView().setChoiceMode(activateOnItemClick ? ListView.CHOICE_MODE_SINGLE
				: ListView.CHOICE_MODE_NONE);
	}

	/**
	 * Clears the highlighted row.
	 */
	public void dropSelection() {
		getListView().clearChoices();
		getListView().requestLayout();
	}
}
