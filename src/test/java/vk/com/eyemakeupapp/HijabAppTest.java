/*
 * Robolectric tests that drive the hijab screens the way a user would, checking what each screen
 * shows. Small helpers start the list, tap a row, start whatever activity was asked for and find
 * the visible pager page, so each test reads as a user path. Phone tests follow the intent queue
 * from list to detail to About, and the sw600dp tests check the two-pane list instead. Several
 * tests read or change the static Data.ITEMS, and some rely on its order, where row 0 has three
 * steps and row 1 is "Turban" with two.
 */
package vk.com.eyemakeupapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import vk.com.eyemakeupapp.data.Data;
import vk.com.eyemakeupapp.data.HijabItem;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HijabAppTest.UpShadow.class)
public class HijabAppTest {

	private static HijabListActivity startList() {
		// setup() runs create, start, resume and makes the window visible, so the list rows are
		// laid out when this returns.
		return Robolectric.buildActivity(HijabListActivity.class).setup().get();
	}

	private static ListView listView(HijabListActivity list) {
		return ((HijabListFragment) list.getSupportFragmentManager().findFragmentById(R.id.hijab_list))
				.getListView();
	}

	/**
	 * The child index equals the position only while the list is scrolled to the top, which a
	 * freshly started list is.
	 */
	private static void tapRow(HijabListActivity list, int row) {
		ListView listView = listView(list);
		listView.performItemClick(listView.getChildAt(row), row, row);
		// Lets posted work, such as a fragment replace on a tablet, run before the caller looks at
		// the screen.
		ShadowLooper.idleMainLooper();
	}

	private static HijabDetailActivity openHijab(int row) {
		return openHijab(startList(), row);
	}

	/** Starts the activity that the given one asked for, which must be of the given type. */
	private static <T extends Activity> T startNext(Activity from, Class<T> type) {
		// This removes the intent from the shadow's queue, so a second call for the same activity
		// finds the next one or null.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// The recorded intent is passed on, so the new activity sees the extras, such as the item
		// id, that the tap set.
		T next = Robolectric.buildActivity(type, intent).setup().get();
		ShadowLooper.idleMainLooper();
		return next;
	}

	/** Taps the row on a phone and starts the hijab that the tap asked for. */
	private static HijabDetailActivity openHijab(HijabListActivity list, int row) {
		tapRow(list, row);
		return startNext(list, HijabDetailActivity.class);
	}

	/** Help from the list on a phone, and the About screen that it asks for. */
	private static AboutActivity openAbout() {
		HijabListActivity list = startList();
		shadowOf(list).clickMenuItem(R.id.action_help);
		return startNext(list, AboutActivity.class);
	}

	/**
	 * Returns the pager page that is on screen; the pager also keeps pages beside it as children.
	 */
	private static View page(Activity activity) {
		ViewPager pager = activity.findViewById(R.id.pager);
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i);
			// A page is on screen when its left edge lines up with the pager's scroll offset; with
			// a width of 480, the second page has left 480 and shows at scrollX 480.
			if (page.getLeft() - pager.getScrollX() == 0)
				return page;
		}
		throw new AssertionError("no page shown");
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static String startedActivity(Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void listShowsEveryHijabWithItsDescription() {
		ListView listView = listView(startList());
		// The row count must match Data.ITEMS, since the adapter reads that list directly.
		assertEquals(Data.ITEMS.size(), listView.getCount());
		View row = listView.getChildAt(1);
		assertEquals("Turban", text(row, android.R.id.text1));
		assertEquals(Data.ITEMS.get(1).descr, text(row, android.R.id.text2));
	}

	@Test
	public void tappedRowOpensItsHijabOnAPhone() {
		HijabDetailActivity detail = openHijab(1);
		// The extra holds the tapped row's index, which is also the item id.
		assertEquals(1, detail.getIntent().getIntExtra(HijabDetailFragment.ARG_ITEM_ID, -1));
		assertEquals("Turban", detail.getTitle().toString());
		// One page per step of the Turban item, which has two steps.
		assertEquals(2, ((ViewPager) detail.findViewById(R.id.pager)).getAdapter().getCount());
	}

	@Test
	public void pagesShowTheStepsAndNextBackMoveThePager() {
		HijabDetailActivity detail = openHijab(0);
		ViewPager pager = (ViewPager) detail.findViewById(R.id.pager);
		View first = page(detail);
		assertEquals("Step 1 of 3", text(first, R.id.step_txt));
		assertEquals(Data.ITEMS.get(0).sequence.get(0).first, text(first, R.id.step_descr));
		// No Back button on the first step and no Next on the last; both are hidden with
		// INVISIBLE, so they still take up space.
		assertEquals(View.INVISIBLE, first.findViewById(R.id.prev_btn).getVisibility());
		first.findViewById(R.id.next_btn).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(1, pager.getCurrentItem());
		// Jumps without animation so the third page is in place after one idle.
		pager.setCurrentItem(2, false);
		ShadowLooper.idleMainLooper();
		View last = page(detail);
		assertEquals("Step 3 of 3", text(last, R.id.step_txt));
		assertEquals(View.INVISIBLE, last.findViewById(R.id.next_btn).getVisibility());
		last.findViewById(R.id.prev_btn).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(1, pager.getCurrentItem());
	}

	/** Lets Universal Image Loader's threads finish and hand the picture to the main looper. */
	private static ImageView loadedPicture(View page) throws InterruptedException {
		ImageView picture = page.findViewById(R.id.step_pic);
		// Polls for up to 100 rounds of 20 ms, about two seconds, and returns the view whether or
		// not a bitmap arrived; the caller's assertion decides.
		for (int i = 0; i < 100 && !(picture.getDrawable() instanceof BitmapDrawable); i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		return picture;
	}

	@Test
	public void stepPictureIsLoadedAndAStepWithNoPictureLeftShowsAnEmptyBox() throws Exception {
		HijabListActivity list = startList();
		// What Data.init gives a step that has no file left in its imgs folder.
		Data.ITEMS.get(1).sequence.add(new Pair<String, String>("No picture", "turban/null"));
		HijabDetailActivity detail = openHijab(list, 1);
		BitmapDrawable picture = (BitmapDrawable) loadedPicture(page(detail)).getDrawable();
		// Samples one pixel of the loaded bitmap to check that the step's real picture arrived.
		assertEquals(0xFFDC8C00, picture.getBitmap().getPixel(100, 75));
		((ViewPager) detail.findViewById(R.id.pager)).setCurrentItem(2, false);
		ShadowLooper.idleMainLooper();
		View last = page(detail);
		assertEquals("Step 3 of 3", text(last, R.id.step_txt));
		assertTrue(!(loadedPicture(last).getDrawable() instanceof BitmapDrawable));
		// The box stays visible even when it has no picture, so the page layout does not shift.
		assertEquals(View.VISIBLE, last.findViewById(R.id.step_pic_container_lyt).getVisibility());
	}

	@Test
	public void pictureBoxFitsThePictureSizeByTheSmallerRatio() {
		for (String orientation : new String[] {"port", "land"}) {
			// Changes the device configuration, so the detail opened next uses the layout for that
			// orientation.
			RuntimeEnvironment.setQualifiers(orientation);
			View page = page(openHijab(0));
			View box = page.findViewById(R.id.step_pic_container_lyt);
			ViewGroup column = (ViewGroup) box.getParent();
			int freeWidth = column.getWidth() - column.getPaddingLeft() - column.getPaddingRight();
			int freeHeight = column.getHeight() - column.getPaddingTop() - column.getPaddingBottom();
			// The free height is what the column has left after its other children, inside its
			// padding.
			for (int i = 0; i < column.getChildCount(); i++)
				if (column.getChildAt(i) != box)
					freeHeight -= column.getChildAt(i).getHeight();
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) box.getLayoutParams();
			assertEquals(View.VISIBLE, box.getVisibility());
			// The box must fit the free area and touch one of its limits; with 600 by 500 free, a
			// width of 600 gives a height of 450, so the width is the limit.
			assertTrue(orientation, lp.width <= freeWidth && lp.height <= freeHeight);
			assertTrue(orientation, lp.width == freeWidth || lp.height == freeHeight);
			// Keeps the 200:150 aspect, allowing one pixel for integer rounding.
			assertEquals(orientation, lp.width * 150 / 200, lp.height, 1);
		}
	}

	@Test
	public void pagesAndAboutTakeTheAppFont() {
		View page = page(openHijab(0));
		Typeface font = ((TextView) page.findViewById(R.id.step_txt)).getTypeface();
		// assertSame holds because LookUtil creates the Typeface once and keeps it in a static
		// field for every later call.
		assertSame(font, ((TextView) page.findViewById(R.id.step_descr)).getTypeface());
		assertSame(font, ((TextView) page.findViewById(R.id.next_btn)).getTypeface());
		AboutActivity about = openAbout();
		ViewGroup aboutView = (ViewGroup) about.getSupportFragmentManager()
				.findFragmentById(R.id.hijab_detail_container).getView();
		// The first child of About's root view is expected to be a TextView.
		assertSame(font, ((TextView) aboutView.getChildAt(0)).getTypeface());
	}

	@Test
	public void phoneListDropsItsHighlightOnReturn() {
		ActivityController<HijabListActivity> controller = Robolectric.buildActivity(HijabListActivity.class).setup();
		HijabListActivity list = controller.get();
		((HijabListFragment) list.getSupportFragmentManager().findFragmentById(R.id.hijab_list))
				.setActivateOnItemClick(true);
		tapRow(list, 1);
		assertEquals(1, listView(list).getCheckedItemPosition());
		// Walks the lifecycle a return from another activity takes, and afterwards no row may stay
		// checked.
		controller.pause().stop().restart().start().resume();
		assertEquals(ListView.INVALID_POSITION, listView(list).getCheckedItemPosition());
	}

	@Test
	public void initPairsEachStepWithThePicturesInNameOrder() {
		// Loads the items again from the XML resource, replacing whatever earlier tests left in
		// Data.ITEMS.
		Data.init(RuntimeEnvironment.getApplication(), R.xml.hijabs);
		assertEquals(2, Data.ITEMS.size());
		HijabItem turban = Data.ITEMS.get(1);
		assertEquals("Turban", turban.name);
		assertEquals("A scarf tied at the back and twisted around the head.", turban.descr);
		assertEquals(2, turban.sequence.size());
		assertEquals(new Pair<String, String>("Lay the scarf over your head and tie the ends at the back.",
				"turban/step1.png"), turban.sequence.get(0));
		assertEquals("turban/step2.png", turban.sequence.get(1).second);
		// Each step is paired with a file from its item's folder, in name order.
		assertEquals("simple_wrap/step3.png", Data.ITEMS.get(0).sequence.get(2).second);
	}

	@Test
	public void secondInitReplacesTheItems() {
		Data.init(RuntimeEnvironment.getApplication(), R.xml.hijabs);
		Data.init(RuntimeEnvironment.getApplication(), R.xml.hijabs);
		// A second init must leave two items, not four.
		assertEquals(2, Data.ITEMS.size());
	}

	@Test
	@Config(qualifiers = "sw600dp")
	public void tabletShowsAboutAtStartThenTheTappedHijabInThePane() {
		HijabListActivity list = startList();
		ShadowLooper.idleMainLooper();
		// The tablet layout has a detail pane, and About fills it before any row is tapped.
		assertTrue(list.getSupportFragmentManager().findFragmentById(R.id.hijab_detail_container) instanceof AboutFragment);
		tapRow(list, 1);
		assertTrue(list.getSupportFragmentManager().findFragmentById(R.id.hijab_detail_container) instanceof HijabDetailFragment);
		assertEquals("Turban", list.getTitle().toString());
		assertEquals(1, listView(list).getCheckedItemPosition());
		// On a tablet the tap swaps the pane's fragment and starts no activity.
		assertNull(shadowOf(list).getNextStartedActivity());
	}

	@Test
	public void helpOpensAboutOnAPhoneFromTheListAndFromAHijab() {
		openAbout();
		HijabDetailActivity detail = openHijab(0);
		shadowOf(detail).clickMenuItem(R.id.action_help);
		assertEquals(AboutActivity.class.getName(), startedActivity(detail));
	}

	@Test
	@Config(qualifiers = "sw600dp")
	public void helpOnATabletShowsAboutInThePaneAndClearsTheHighlight() {
		HijabListActivity list = startList();
		tapRow(list, 0);
		shadowOf(list).clickMenuItem(R.id.action_help);
		ShadowLooper.idleMainLooper();
		assertTrue(list.getSupportFragmentManager().findFragmentById(R.id.hijab_detail_container) instanceof AboutFragment);
		assertEquals(ListView.INVALID_POSITION, listView(list).getCheckedItemPosition());
	}

	/** The system's part of Up, which Robolectric leaves out: it starts the parent and finishes. */
	@Implements(Activity.class)
	public static class UpShadow extends ShadowActivity {
		@Implementation
		protected boolean navigateUpTo(Intent upIntent) {
			realActivity.startActivity(upIntent);
			realActivity.finish();
			return true;
		}
	}

	@Test
	public void upReturnsToTheListFromAHijabAndFromAbout() {
		HijabDetailActivity detail = openHijab(0);
		shadowOf(detail).clickMenuItem(android.R.id.home);
		// The shadow above started the parent, so the list's intent is the next one recorded.
		assertEquals(HijabListActivity.class.getName(), startedActivity(detail));
		AboutActivity about = openAbout();
		shadowOf(about).clickMenuItem(android.R.id.home);
		assertEquals(HijabListActivity.class.getName(), startedActivity(about));
	}
}
