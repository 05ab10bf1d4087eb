/*
 * Shows one section at a time in a FrameLayout that is the whole content view. Picking a tab makes
 * or reuses that section's window and swaps its view into the frame; a window whose tab is left
 * lives on, detached. onStart, onResume, onPause, onStop and onDestroy are forwarded to each
 * window made so far, in tab order, always before the activity's own super call.
 */
package cl.gabriel.zonaalba;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.FrameLayout;

import cl.gabriel.windows.ColoColoWindow;
import cl.gabriel.windows.ContactoWindow;
import cl.gabriel.windows.ImagenesWindow;
import cl.gabriel.windows.InicioWindow;
import cl.gabriel.windows.TorneosWindow;

/**
 * Launcher: one action-bar tab per section. A section's window is created the first time its tab
 * is selected, kept, and told of every lifecycle change from then on.
 */
public class MainActivity extends ActionBarActivity implements ActionBar.TabListener {

	/**
	 * The sole content view; it holds only the selected section's view.
	 */
	private FrameLayout main;
	/**
	 * Each window stays null until its tab is first selected, and every lifecycle hook skips the
	 * null ones.
	 */
	private InicioWindow inicioWindow;
	private TorneosWindow torneosWindow;
	private ImagenesWindow imagenesWindow;
	private ColoColoWindow coloColoWindow;
	private ContactoWindow contactoWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		main = new FrameLayout(this);
		setContentView(main);

		ActionBar actionBar = getSupportActionBar();
		// Tabs mode is set before any addTab. Adding the first tab makes it the selected one, so
		// Inicio is showing once onCreate ends.
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		// Tab positions are the cases of onTabSelected.
		actionBar.addTab(actionBar.newTab().setText("Inicio").setTabListener(this));
		actionBar.addTab(actionBar.newTab().setText("Torneos").setTabListener(this));
		actionBar.addTab(actionBar.newTab().setText("Imágenes").setTabListener(this));
		actionBar.addTab(actionBar.newTab().setText("Colo-Colo").setTabListener(this));
		actionBar.addTab(actionBar.newTab().setText("Contacto").setTabListener(this));
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
		// view stays null only for a position outside 0 to 4, and onCreate adds no such tab.
		View view = null;
		switch (tab.getPosition()) {
		case 0:
			if (inicioWindow == null) {
				inicioWindow = new InicioWindow(this);
			}
			view = inicioWindow.getView();
			break;
		case 1:
			if (torneosWindow == null) {
				torneosWindow = new TorneosWindow(this);
			}
			view = torneosWindow.getView();
			break;
		case 2:
			if (imagenesWindow == null) {
				imagenesWindow = new ImagenesWindow(this);
			}
			view = imagenesWindow.getView();
			break;
		case 3:
			if (coloColoWindow == null) {
				coloColoWindow = new ColoColoWindow(this);
			}
			view = coloColoWindow.getView();
			break;
		case 4:
			if (contactoWindow == null) {
				contactoWindow = new ContactoWindow(this);
			}
			view = contactoWindow.getView();
			break;
		}
		// Clearing first keeps a single section attached and detaches a kept view before it is
		// added again; addView throws IllegalStateException for a view that still has a parent.
		main.removeAllViews();
		main.addView(view);
	}

	/**
	 * Nothing to undo: onTabSelected clears the frame itself, and the window is kept.
	 */
	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
	}

	/**
	 * Reselecting leaves the section as it is, with no reload.
	 */
	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
	}

	/**
	 * A window made after this has run gets its first onStart only when the activity starts again,
	 * for example on return from another screen.
	 */
	@Override
	protected void onStart() {
		if (inicioWindow != null) inicioWindow.onStart();
		if (torneosWindow != null) torneosWindow.onStart();
		if (imagenesWindow != null) imagenesWindow.onStart();
		if (coloColoWindow != null) coloColoWindow.onStart();
		if (contactoWindow != null) contactoWindow.onStart();
		super.onStart();
	}

	@Override
	protected void onResume() {
		if (inicioWindow != null) inicioWindow.onResume();
		if (torneosWindow != null) torneosWindow.onResume();
		if (imagenesWindow != null) imagenesWindow.onResume();
		if (coloColoWindow != null) coloColoWindow.onResume();
		if (contactoWindow != null) contactoWindow.onResume();
		super.onResume();
	}

	/**
	 * Windows hear onPause before the activity's own pause runs, the same order that every hook
	 * here keeps.
	 */
	@Override
	protected void onPause() {
		if (inicioWindow != null) inicioWindow.onPause();
		if (torneosWindow != null) torneosWindow.onPause();
		if (imagenesWindow != null) imagenesWindow.onPause();
		if (coloColoWindow != null) coloColoWindow.onPause();
		if (contactoWindow != null) contactoWindow.onPause();
		super.onPause();
	}

	@Override
	protected void onStop() {
		if (inicioWindow != null) inicioWindow.onStop();
		if (torneosWindow != null) torneosWindow.onStop();
		if (imagenesWindow != null) imagenesWindow.onStop();
		if (coloColoWindow != null) coloColoWindow.onStop();
		if (contactoWindow != null) contactoWindow.onStop();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Every window made so far is destroyed, including those whose view is not attached.
		if (inicioWindow != null) inicioWindow.onDestroy();
		if (torneosWindow != null) torneosWindow.onDestroy();
		if (imagenesWindow != null) imagenesWindow.onDestroy();
		if (coloColoWindow != null) coloColoWindow.onDestroy();
		if (contactoWindow != null) contactoWindow.onDestroy();
		super.onDestroy();
	}
}
