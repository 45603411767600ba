/*
 * Shows one hijab item's steps as swipeable pages. onCreate looks the item up in Data.ITEMS by the
 * integer in its arguments, and onCreateView attaches a pager whose adapter builds one
 * PlaceholderFragment for each entry of the item's sequence. Each page copies its step number,
 * total count, description and picture path into its own arguments. Page buttons move the pager
 * through the static mViewPager field. Pictures are loaded from assets through one static image
 * loader, which the first page to build its view initialises.
 */
package vk.com.eyemakeupapp;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnotra.base.LookUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import vk.com.eyemakeupapp.data.Data;
import vk.com.eyemakeupapp.data.HijabItem;

/**
 * A fragment representing a single Hijab detail screen. This fragment is either
 * contained in a {@link HijabListActivity} in two-pane mode (on tablets) or a
 * {@link HijabDetailActivity} on handsets.
 */
public class HijabDetailFragment extends Fragment {
	/**
	 * The fragment argument representing the item ID that this fragment
	 * represents.
	 */
	public static final String ARG_ITEM_ID = "item_id";

	/**
	 * The hijab item this fragment is presenting.
	 */
	private HijabItem mHijabItem;

	/**
	 * The fragment's pager view. Static, so it holds the pager from the most recently created
	 * view. The page buttons in PlaceholderFragment move this pager.
	 */
	static ViewPager mViewPager;
	
	/**
	 * Gives the pager one page per step of the item.
	 */
	SectionsPagerAdapter mSectionsPagerAdapter;

	/**
	 * Mandatory empty constructor for the fragment manager to instantiate the
	 * fragment (e.g. upon screen orientation changes).
	 */
	public HijabDetailFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The item and the activity title are set only when the id key is present; the adapter
		// later reads mHijabItem for its page count.
		if (getArguments().containsKey(ARG_ITEM_ID)) {
			mHijabItem = Data.ITEMS.get(getArguments().getInt(ARG_ITEM_ID));
			getActivity().setTitle(mHijabItem.name);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_hijab_sequence,
				container, false);
		// Uses the child fragment manager because the pages are nested in this fragment and must
		// be owned by it, not by the activity.
		mSectionsPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager());
		// Overwrites the shared static pager, so page buttons act on the pager of the most
		// recently created detail view.
		mViewPager = rootView.findViewById(R.id.pager);
		mViewPager.setAdapter(mSectionsPagerAdapter);
		return rootView;
	}
	
	
	/**
	 * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
	 * one of the sections/tabs/pages.
	 */
	public class SectionsPagerAdapter extends FragmentPagerAdapter {

		public SectionsPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// FragmentPagerAdapter calls this only when no fragment is already attached for the
			// position, so each page is built once per adapter.
			return PlaceholderFragment.newInstance(mHijabItem, position);
		}

		@Override
		public int getCount() {
			// One page per sequence entry: a sequence of 5 steps gives positions 0 to 4.
			return mHijabItem.sequence.size();
		}
	}

	/**
	 * A placeholder fragment containing a simple view.
	 */
	public static class PlaceholderFragment extends Fragment {
		/**
		 * The fragment argument representing the section number for a fragment.
		 */
  	  private static final String ARG_SECTION_NUMBER = "section_number";
  	  private static final String ARG_SECTION_COUNT = "section_cnt";
  	  private static final String ARG_SECTION_DESCR = "section_descr";
  	  private static final String ARG_SECTION_PIC = "section_pic";
  	  
  	  /**
  	   * Static, so all pages share one loader and it is set up once.
  	   */
  	  private static ImageLoader mImageLoader;
  	  private String mAssetsRoot;
  	  
		public PlaceholderFragment() {
		}

		/**
		 * Copies the step pair into arguments, with first as the description and second as the
		 * picture path under the assets root; sectionNumber must be a valid index into
		 * hj.sequence.
		 */
		public static PlaceholderFragment newInstance(HijabItem hj,	int sectionNumber) {
			PlaceholderFragment fragment = new PlaceholderFragment();
			Bundle args = new Bundle();
	        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
	        args.putInt(ARG_SECTION_COUNT, hj.sequence.size());
	        args.putString(ARG_SECTION_DESCR, hj.sequence.get(sectionNumber).first);
	        args.putString(ARG_SECTION_PIC, hj.sequence.get(sectionNumber).second);
	        fragment.setArguments(args);
	        return fragment;
		}
		
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			mAssetsRoot = getString(R.string.assets_root);
			// The raw picture size is used only for the aspect-ratio fit below.
			final int rawHeight = getResources().getInteger(R.integer.sequence_img_raw_height);
			final int rawWidth = getResources().getInteger(R.integer.sequence_img_raw_width);
			
			if(mImageLoader == null)
				initLoader();
			
			View rootView = inflater.inflate(R.layout.hijab_sequence_item, container, false);
			
			String descrTxt = getArguments().getString(ARG_SECTION_DESCR);
			String pic = getArguments().getString(ARG_SECTION_PIC);
			final int stepNo = getArguments().getInt(ARG_SECTION_NUMBER);
			int stepCnt = getArguments().getInt(ARG_SECTION_COUNT);
			
			((TextView)rootView.findViewById(R.id.step_txt)).setText(getString(R.string.seuence_step_title, stepNo+1, stepCnt));
			((TextView)rootView.findViewById(R.id.step_descr)).setText(descrTxt);
			
            View nextBtn = rootView.findViewById(R.id.next_btn); 
            // Hidden on the last page: with 5 steps, stepNo 4 gives 5 < 5, which is false.
            // INVISIBLE keeps the button's space, so the layout does not shift.
            nextBtn.setVisibility(stepNo + 1 < stepCnt ? View.VISIBLE : View.INVISIBLE);
            nextBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mViewPager.setCurrentItem(stepNo + 1);
					
				}
			});

            View prevBtn = rootView.findViewById(R.id.prev_btn);
            // Hidden on page 0, so a click never asks the pager for page -1.
            prevBtn.setVisibility(stepNo > 0 ? View.VISIBLE : View.INVISIBLE);
            prevBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mViewPager.setCurrentItem(stepNo-1);
				}
			});
            
            final View picContainerLyt = rootView.findViewById(R.id.step_pic_container_lyt);
            final ImageView imageView = rootView.findViewById(R.id.step_pic);
            // Loads asynchronously; a transparent drawable shows while loading and on failure, per
            // the defaults from initLoader.
            mImageLoader.displayImage(mAssetsRoot+pic, imageView);

            // Once laid out, fit the picture container to the raw image aspect ratio
            ViewTreeObserver vto = picContainerLyt.getViewTreeObserver(); 
            // The container's size is known only after layout, so the fit runs in a layout
            // listener.
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() { 
                @Override 
                public void onGlobalLayout() { 
                    ViewTreeObserver obs = picContainerLyt.getViewTreeObserver(); 
                    // Removed first so the layout pass triggered by setLayoutParams below does not
                    // run this fit again.
                    obs.removeGlobalOnLayoutListener(this);
                    RelativeLayout.LayoutParams imgLp = (RelativeLayout.LayoutParams)imageView.getLayoutParams();
					LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)picContainerLyt.getLayoutParams();
					int vw = picContainerLyt.getWidth();
					int vh = picContainerLyt.getHeight();
					float ratioW = (float)vw/rawWidth;
					float ratioH = (float)vh/rawHeight;
					// Fits whichever side has the smaller scale. Example: raw 600x800 in a
					// 900x1000 view gives ratioW 1.5 and ratioH 1.25, so the else branch sets
					// height 1000 and width 1000*600/800 = 750.
					if(ratioH > ratioW){
						lp.width = vw;
						lp.height = (int)(vw*((float)rawHeight/rawWidth));
						Log.i("trans", "vw = "+vw+" rh = "+rawHeight+" rw = "+rawWidth+" hei = "+lp.height);
					}else{
						lp.height = vh;
						lp.width = (int)(vh*((float)rawWidth/rawHeight));
						Log.i("trans", "vh = "+vh+" rh = "+rawHeight+" rw = "+rawWidth+" wid = "+lp.width);
					}
					// Weight 0 makes the LinearLayout parent use the computed size instead of
					// sharing out spare space.
					lp.weight = 0;
					// Margins scale with the fitted box: 2% of its width on each side, 1% of its
					// height above and 5% below. For 750x1000 that is 15, 10, 15 and 50.
					imgLp.setMargins((int)(lp.width*0.02), (int)(lp.height*0.01), (int)(lp.width*0.02), (int)(lp.height*0.05));
					picContainerLyt.setLayoutParams(lp);
					imageView.setLayoutParams(imgLp);
					picContainerLyt.setVisibility(View.VISIBLE);
                } 
            });

			LookUtil.applyFont((ViewGroup) rootView);
			return rootView;
		}
		
		/**
		 * Sets up the singleton loader with in-memory caching only and transparent placeholders;
		 * it runs only while mImageLoader is null.
		 */
		private void initLoader(){
			mImageLoader = ImageLoader.getInstance();
			DisplayImageOptions defaultDisplayImageOptions = new DisplayImageOptions.Builder()
			.cacheOnDisc(false).cacheInMemory(true)		  
			.showImageOnLoading(new ColorDrawable(Color.TRANSPARENT))
			.showImageOnFail(new ColorDrawable(Color.TRANSPARENT))
			.build();
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getActivity())
			.defaultDisplayImageOptions(defaultDisplayImageOptions)
			.build();
			mImageLoader.init(config);
		}				
	}
}
