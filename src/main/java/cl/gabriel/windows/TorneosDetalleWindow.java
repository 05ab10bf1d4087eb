/*
 * Shows one tournament's details as action-bar tabs backed by a swipeable ViewPager, with two
 * pages, or three when the accumulated flag is set. onCreate copies the tournament id, flag and
 * title from the launching intent into static fields, because the static nested
 * PlaceholderFragment reads them when it builds a page. Each page wraps a static window object
 * that is created lazily on first display and then reused, with its view moved into each new page
 * container. Tab selection and page swipes keep each other in step, and selecting a tab reloads
 * that page's data. Activity lifecycle calls are forwarded to whichever windows exist, and
 * onDestroy clears them.
 */
package cl.gabriel.windows;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cl.gabriel.services.CallbackService;
import cl.gabriel.zonaalba.R;

public class TorneosDetalleWindow extends ActionBarActivity implements CallbackService, ActionBar.TabListener {

	private SectionsPagerAdapter mSectionsPagerAdapter;
	private ViewPager mViewPager;
	/**
	 * Static so the static PlaceholderFragment can read them; acumulada equal to 1 adds the
	 * accumulated page, and any other value leaves only Tabla and Fixture.
	 */
	public static int idTorneo, acumulada;
	public static String glosa;
	/**
	 * Shared by every fragment instance: each is built the first time its page view is created,
	 * reused after that, and set back to null in onDestroy.
	 */
	private static TorneosDetalleTablaWindow torneosDetalleTablaWindow;
	private static TorneosDetalleFixtureWindow torneosDetalleFixtureWindow;
	private static TorneosDetalleAcumuladaWindow torneosDetalleAcumuladaWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.imagenes_full);
		
		Bundle extras = getIntent().getExtras();
		// Bundle.getInt returns 0 for a missing key, so an intent without "Acumulada" gives the
		// two-page layout.
		idTorneo = extras.getInt("IdTorneo");
		acumulada = extras.getInt("Acumulada");
		glosa = extras.getString("Glosa");
		
		System.out.println("idTorneo: "+idTorneo+", acumulada: "+acumulada+", glosa: "+glosa);
		
		final ActionBar actionBar = getSupportActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		actionBar.setTitle(glosa);
		actionBar.setDisplayHomeAsUpEnabled(true);
		mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
		mViewPager = (ViewPager) findViewById(R.id.pager);
		mViewPager.setAdapter(mSectionsPagerAdapter);
		// Swiping moves the selected tab here, while onTabSelected moves the pager when a tab is
		// tapped.
		mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				actionBar.setSelectedNavigationItem(position);
			}
		});
		// Tabs must be added in pager order: Tabla at 0, T. Acum at 1 only when acumulada is 1,
		// and Fixture last, matching the section numbers used in PlaceholderFragment.
		actionBar.addTab(actionBar.newTab().setCustomView(getTitleBar("Tabla")).setTabListener(this));
		if (acumulada==1) {
			actionBar.addTab(actionBar.newTab().setCustomView(getTitleBar("T. Acum")).setTabListener(this));
		}
		actionBar.addTab(actionBar.newTab().setCustomView(getTitleBar("Fixture")).setTabListener(this));
	}
	
	/**
	 * Builds the custom tab view, a bold white label centred in a RelativeLayout that fills the
	 * tab.
	 */
	private View getTitleBar(String title) {
		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		TextView txt = new TextView(this);
		txt.setTextColor(Color.WHITE);
		txt.setText(title);
		txt.setLayoutParams(rl);
		txt.setGravity(Gravity.CENTER);
		txt.setTypeface(null, Typeface.BOLD);
		RelativeLayout r = new RelativeLayout(this);
		RelativeLayout.LayoutParams rl2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		r.setLayoutParams(rl2);
		r.addView(txt);
		return r;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		onBackPressed();
		return true;
	}
	
	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
		// Tab positions map to windows in the same way as PlaceholderFragment. With acumulada 1,
		// position 1 is accumulated and 2 is fixture; otherwise position 1 is fixture. The null
		// checks skip a window whose page has not been built yet.
		mViewPager.setCurrentItem(tab.getPosition());
		if (tab.getPosition()==0) {
			if (torneosDetalleTablaWindow!=null) {
				torneosDetalleTablaWindow.loadData();
			}
		}
		
		if (acumulada==1) {
			if (tab.getPosition()==1) {
				if (torneosDetalleAcumuladaWindow!=null) {
					torneosDetalleAcumuladaWindow.loadData();
				}
			}
			if (tab.getPosition()==2) {
				if (torneosDetalleFixtureWindow!=null) {
					torneosDetalleFixtureWindow.loadData();
				}
			}
		}
		else {
			if (tab.getPosition()==1) {
				if (torneosDetalleFixtureWindow!=null) {
					torneosDetalleFixtureWindow.loadData();
				}
			}
		}
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
	}

	@Override
	public void callback(Object object) {}
	
	@Override
	public void errorService() {}
	
	public class SectionsPagerAdapter extends FragmentPagerAdapter {
		public SectionsPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Pager positions are 0-based and section numbers 1-based, so position 0 becomes
			// section 1.
			return PlaceholderFragment.newInstance(position + 1);
		}

		@Override
		public int getCount() {
			// For example, acumulada 1 gives 3 pages: Tabla, accumulated and Fixture.
			return acumulada==1 ? 3 : 2;
		}
	}

	/**
	 * Builds each page by placing the matching shared window's view inside a fresh RelativeLayout.
	 */
	public static class PlaceholderFragment extends Fragment {
		private static final String ARG_SECTION_NUMBER = "section_number";

		public static PlaceholderFragment newInstance(int sectionNumber) {
			PlaceholderFragment fragment = new PlaceholderFragment();
			Bundle args = new Bundle();
			args.putInt(ARG_SECTION_NUMBER, sectionNumber);
			fragment.setArguments(args);
			return fragment;
		}

		public PlaceholderFragment() {}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			RelativeLayout r = new RelativeLayout(getActivity());

			// Key 1 is always Tabla; key 2 is accumulated when acumulada is 1 and fixture
			// otherwise; key 3 occurs only with three pages and is fixture.
			int key = getArguments().getInt(ARG_SECTION_NUMBER);
			
			switch (key) {
			case 1:
				// A view can have only one parent, so a reused window's view is removed from the
				// container of an earlier page before it is added here. Only the Tabla window
				// loads its data at creation; the others load when their tab is selected.
				if (torneosDetalleTablaWindow==null) {
					torneosDetalleTablaWindow = new TorneosDetalleTablaWindow(getActivity(), idTorneo);
					r.addView(torneosDetalleTablaWindow.getView());
					torneosDetalleTablaWindow.loadData();
				}
				else {
					((RelativeLayout)torneosDetalleTablaWindow.getView().getParent()).removeView(torneosDetalleTablaWindow.getView());
					r.addView(torneosDetalleTablaWindow.getView());
				}
				break;
			case 2:
				if (acumulada==1) {
					if (torneosDetalleAcumuladaWindow==null) {
						torneosDetalleAcumuladaWindow = new TorneosDetalleAcumuladaWindow(getActivity(), idTorneo);
						r.addView(torneosDetalleAcumuladaWindow.getView());
					}
					else {
						((RelativeLayout)torneosDetalleAcumuladaWindow.getView().getParent()).removeView(torneosDetalleAcumuladaWindow.getView());
						r.addView(torneosDetalleAcumuladaWindow.getView());
					}
				}
				else {
					if (torneosDetalleFixtureWindow==null) {
						torneosDetalleFixtureWindow = new TorneosDetalleFixtureWindow(getActivity(), idTorneo);
						r.addView(torneosDetalleFixtureWindow.getView());
					}
					else {
						((RelativeLayout)torneosDetalleFixtureWindow.getView().getParent()).removeView(torneosDetalleFixtureWindow.getView());
						r.addView(torneosDetalleFixtureWindow.getView());
					}
				}
				break;
			case 3:
				if (torneosDetalleFixtureWindow==null) {
					torneosDetalleFixtureWindow = new TorneosDetalleFixtureWindow(getActivity(), idTorneo);
					r.addView(torneosDetalleFixtureWindow.getView());
				}
				else {
					((RelativeLayout)torneosDetalleFixtureWindow.getView().getParent()).removeView(torneosDetalleFixtureWindow.getView());
					r.addView(torneosDetalleFixtureWindow.getView());
				}
				break;
			}
			return r;
		}
	}
	
	/**
	 * Each window gets the lifecycle call before the activity's own super call.
	 */
	@Override public void onPause () {
		if (torneosDetalleTablaWindow!=null) {
			torneosDetalleTablaWindow.onPause();
		}
		if (torneosDetalleAcumuladaWindow!=null) {
			torneosDetalleAcumuladaWindow.onPause();
		}
		if (torneosDetalleFixtureWindow!=null) {
			torneosDetalleFixtureWindow.onPause();
		}
		super.onPause();
	}
	@Override public void onResume () {
		if (torneosDetalleTablaWindow!=null) {
			torneosDetalleTablaWindow.onResume();
		}
		if (torneosDetalleAcumuladaWindow!=null) {
			torneosDetalleAcumuladaWindow.onResume();
		}
		if (torneosDetalleFixtureWindow!=null) {
			torneosDetalleFixtureWindow.onResume();
		}
		super.onResume();
	}
	@Override public void onStop () {
		if (torneosDetalleTablaWindow!=null) {
			torneosDetalleTablaWindow.onStop();
		}
		if (torneosDetalleAcumuladaWindow!=null) {
			torneosDetalleAcumuladaWindow.onStop();
		}
		if (torneosDetalleFixtureWindow!=null) {
			torneosDetalleFixtureWindow.onStop();
		}
		super.onStop();
	}
	@Override public void onStart () {
		if (torneosDetalleTablaWindow!=null) {
			torneosDetalleTablaWindow.onStart();
		}
		if (torneosDetalleAcumuladaWindow!=null) {
			torneosDetalleAcumuladaWindow.onStart();
		}
		if (torneosDetalleFixtureWindow!=null) {
			torneosDetalleFixtureWindow.onStart();
		}
		super.onStart();
	}
	/**
	 * Destroys and then nulls the static windows, so the next time this screen opens it builds new
	 * windows instead of reusing views tied to this activity.
	 */
	@Override public void onDestroy () {
		if (torneosDetalleTablaWindow!=null) {
			torneosDetalleTablaWindow.onDestroy();
		}
		if (torneosDetalleAcumuladaWindow!=null) {
			torneosDetalleAcumuladaWindow.onDestroy();
		}
		if (torneosDetalleFixtureWindow!=null) {
			torneosDetalleFixtureWindow.onDestroy();
		}
		torneosDetalleTablaWindow=null;
		torneosDetalleAcumuladaWindow=null;
		torneosDetalleFixtureWindow=null;
		super.onDestroy();
	}
}
