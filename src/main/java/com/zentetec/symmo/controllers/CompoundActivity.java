/*
 * Shows a symmetry molecule through a four-page pager, a radial floating menu of four sub-buttons,
 * HTML title views and toolbar buttons. A molecule can come from a bundled JSON asset chosen by
 * index, from a JSON file path, or from two JSON strings in the launching intent (onFinished).
 * Each source builds a SymmetryMolecule, and loadCompound only acts on valid ones. loadCompound
 * shows each sub-button only when the molecule has that symmetry element, moves the pager when the
 * current page does not fit, and posts follow-up work after the page's fade-in. Sub-button index i
 * and pager page i share numbering: 0 rotations, 1 reflections, 2 inversion, 3 improper rotations.
 * The chosen asset index is kept in shared preferences and reloaded on resume, but only after
 * onFinished has set dataLoaded.
 */
package com.zentetec.symmo.controllers;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.oguzdev.circularfloatingactionmenu.library.FloatingActionButton;
import com.oguzdev.circularfloatingactionmenu.library.FloatingActionMenu;
import com.oguzdev.circularfloatingactionmenu.library.SubActionButton;
import com.zentetec.symmo.R;
import com.zentetec.symmo.adapter.FragmentListPagerAdapter;
import com.zentetec.symmo.miscellanous.MarginSwipeViewPager;
import com.zentetec.symmo.miscellanous.ResultCallback;
import com.zentetec.symmo.render.BaseRenderer;
import com.zentetec.symmo.symmetry.ImageRegistry;
import com.zentetec.symmo.symmetry.SymmetryMolecule;
import com.zentetec.symmo.fragments.AtomFragment;
import com.zentetec.symmo.fragments.GraphicFragment;
import com.zentetec.symmo.fragments.IntroFragment;
import com.zentetec.symmo.fragments.PagerFragment;
import com.zentetec.symmo.fragments.SlideFragment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public class CompoundActivity extends ImageController implements ResultCallback {


	String tag = getClass().getSimpleName();
	
	// Occurs when a line of molecule formula is touched
	class MoleculeNameTouchListener implements View.OnTouchListener {
	 
		@Override
		public boolean onTouch(View view, MotionEvent event) { 
			// Acts only when the finger lifts and shows one of three fixed formula strings as a
			// toast; returning true consumes every event, so the WebView's own touch handling does
			// not run.
			int action = event.getActionMasked();
			if (action == MotionEvent.ACTION_UP) {

				String formulae = "";
				
				double random = Math.random();
				
				// Each branch gets about a third of the range; for example, a random value of 0.5
				// selects the second string.
				if (random < 0.33) {
					formulae = "Sulfuric Acid <i>H<sub>2</sub>SO<sub>4</sub></i>";
				} else if (random < 0.66) {
					formulae = "04-Cyclobutene-1,3-dione <i>C<sub>4</sub>H<sub>2</sub>O<sub>2</sub></i>";
				} else {
					formulae = "Barbituric Acid <i>C<sub>4</sub>H<sub>4</sub>N<sub>2</sub>O<sub>3</sub></i>";
				}
				Toast.makeText(getApplicationContext(), formulae, Toast.LENGTH_LONG).show();
				
			}
			return true;
		}
		
	}
	
	// Occurs when the focus group label is touched
	class FocusGroupTouchListener implements View.OnTouchListener {
		 
		@Override
		public boolean onTouch(View view, MotionEvent event) { 
			// Like the molecule-name listener, this acts on ACTION_UP only and consumes all
			// events, but its toast text is fixed.
			int action = event.getActionMasked();
			if (action == MotionEvent.ACTION_UP) {

				String pointGroup = "Center group is focused";
				
				Toast.makeText(getApplicationContext(), pointGroup, Toast.LENGTH_LONG).show();
			}
			return true;
		}
		
	}
	
	FragmentListPagerAdapter pagerAdapter;
	MarginSwipeViewPager viewPager;

	/**
	 * Both arrays hold four entries indexed like the pager pages: 0 carbon/rotations, 1
	 * sigma/reflections, 2 inversion, 3 improper rotations.
	 */
	private ImageView[] subButtonIcons;
	private SubActionButton[] subButtons;
	private BroadcastReceiver symmoDirReceiver;
	private WebView moleculeNameView;
	private WebView pointGroupView;
	private ImageButton resetOrientationButton;
	private WebView focusGroupView;
	/**
	 * Stays false until onFinished runs; onPostResume will not reload a saved compound before
	 * then.
	 */
	private boolean dataLoaded = false;
	
	private FloatingActionButton centerButton;
	private FloatingActionMenu radialMenu;
	private ImageButton switcherButton;
	
	/**
	 * Set by pauseAnimation and cleared by resumeAnimation.
	 */
	boolean animationPaused = false;
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
	
	/**
	 * Each update method ties one sub-button's enabled state and visibility to a single molecule
	 * property; INVISIBLE rather than GONE keeps the button's slot in the radial layout.
	 */
	private void updateIButton(SymmetryMolecule molecule) {
		boolean isInv = molecule.isInversion();
		
		subButtons[2].setEnabled(isInv);
		subButtons[2].setVisibility(isInv ? Button.VISIBLE : Button.INVISIBLE);
	}
	
	private void updateSButton(SymmetryMolecule molecule) {
		boolean isImprRot = molecule.hasImproperRotations();
		
		subButtons[3].setEnabled(isImprRot);
		subButtons[3].setVisibility(isImprRot ? Button.VISIBLE : Button.INVISIBLE);
	}
	
	private void updateCarbonButton(SymmetryMolecule molecule) {
		boolean isCarbon = molecule.hasRotations();
		
		subButtons[0].setEnabled(isCarbon);
		subButtons[0].setVisibility(isCarbon ? Button.VISIBLE : Button.INVISIBLE);
	}
	
	private void updateSigmaButton(SymmetryMolecule molecule) {
		boolean isSigma = molecule.hasReflections();
		
		subButtons[1].setEnabled(isSigma);
		subButtons[1].setVisibility(isSigma ? Button.VISIBLE : Button.INVISIBLE);
	}
	
	/**
	 * True when the given page index has its symmetry element in the molecule; for example, a
	 * molecule with only reflections on page 0 gives false.
	 */
	private boolean matchesSelection(int index, SymmetryMolecule molecule) {
		return (molecule.isInversion() && index == 2) || (molecule.hasImproperRotations() && index == 3) || 
	(molecule.hasReflections() && index == 1) || (molecule.hasRotations() && index == 0);
	}
	
	/**
	 * Picks the first available element in the order rotations, reflections, inversion, improper
	 * rotations, or -1 when the molecule has none; a molecule with reflections and inversion gives
	 * 1.
	 */
	private int getSelectionIndex(SymmetryMolecule molecule) {
		int index = -1;
		
		if (molecule.hasRotations()) {
			index = 0;
		} else if(molecule.hasReflections()) {
			index = 1;
		} else if (molecule.isInversion()) {
			index = 2;
		} else if (molecule.hasImproperRotations()) {
			index = 3;
		}
		
		return index;
	}
	
	private void highlightSubButton(int index) {
		// The selected index gets the dark selector and the other three get the normal one; an
		// index of -1 therefore leaves all four unhighlighted.
		for (int i = 0; i < 4; i++) {
			if(i == index) {
				subButtons[i].setBackground(getResources().getDrawable(R.drawable.button_sub_action_dark_selector));
			} else {
				subButtons[i].setBackground(getResources().getDrawable(R.drawable.button_sub_action_selector));
			}
		}
	}
	
	private void loadCompound(final SymmetryMolecule sMolecule) {
		// Invalid molecules are ignored entirely, so no buttons or pages change.
		if (sMolecule.isValid()) {
			
			FragmentListPagerAdapter adapter = (FragmentListPagerAdapter) viewPager.getAdapter();
			PagerFragment currentFragment = (PagerFragment) adapter.getItem(viewPager.getCurrentItem());
			
			// The follow-up work waits for the current page's fade-in plus 300 ms; a 500 ms fade
			// gives an 800 ms delay.
			final int buttonDelay = currentFragment.fadeInDuration() + 300;
			
			updateCarbonButton(sMolecule);
			updateSigmaButton(sMolecule);
			updateIButton(sMolecule);
			updateSButton(sMolecule);
			
			// When the visible page has no matching element, the pager moves to the index
			// getSelectionIndex picks, and DelayedCompoundLoader receives the same index;
			// otherwise the page stays and DelayedSubButtonRunnable receives the current fragment.
			if (!matchesSelection(viewPager.getCurrentItem(), sMolecule)) {
				int newIndex = getSelectionIndex(sMolecule);
				highlightSubButton(newIndex);
				// A Handler created here posts to the current thread's looper, so the runnable
				// runs on this thread after buttonDelay ms.
				Handler mHandler = new Handler();
				viewPager.setCurrentItemDelay(newIndex);
				mHandler.postDelayed(new DelayedCompoundLoader(this, sMolecule, adapter, newIndex), buttonDelay);
			} else {
				highlightSubButton(viewPager.getCurrentItem());
				Handler mHandler = new Handler();
				mHandler.postDelayed(new DelayedSubButtonRunnable(this, sMolecule, currentFragment), buttonDelay);
			}
		}
	}

	void openCharTable(String name, String imgPath) {
		Intent intent = new Intent(CompoundActivity.this, CharTableActivity.class);
		// These extra keys must match the ones CharTableActivity reads in its onCreate.
		intent.putExtra("name", name);
		intent.putExtra("charTableImgPath", imgPath);
		startActivity(intent);
	}

	/**
	 * Reads the asset line by line and joins the lines without separators, which JSON tolerates.
	 * If reading fails, the string stays empty, JSONObject rejects it with a JSONException, and
	 * the method returns null.
	 */
	private JSONObject readJsonAsset(String filePath) {
		String jsonString = "";
        JSONObject obj = null;
        
		try {
			InputStream is = getAssets().open(filePath);

			if (is != null) {
				InputStreamReader inputStreamReader = new InputStreamReader(is);
				BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
				String receiveString = "";
				StringBuilder stringBuilder = new StringBuilder(); 

				while ((receiveString = bufferedReader.readLine()) != null ) {
					stringBuilder.append(receiveString);
				}

				is.close();
				jsonString = stringBuilder.toString();
			}
		}
		catch (FileNotFoundException e) {
			Log.e("internal storage", "File not found: " + e.toString());
		} catch (IOException e) {
			Log.e("internal storage", "Can not read file: " + e.toString());
		}

		try {
			obj = new JSONObject(jsonString);
		} catch (JSONException e) {
			Log.e("JSON exception: ", e.toString());
		}

		return obj;
	}
	
	/**
	 * Same flow as readJsonAsset but for a filesystem path; try-with-resources closes the reader,
	 * and any read or parse failure yields null.
	 */
	private JSONObject readJsonFile(String path) {
		String jsonString = "";
		JSONObject obj = null;

		File file = new File(path);
		try (BufferedReader bufferedReader = new BufferedReader(new FileReader(file))) {

			if (file != null) {
				String receiveString = "";
				StringBuilder stringBuilder = new StringBuilder(); 

				while ((receiveString = bufferedReader.readLine()) != null ) {
					stringBuilder.append(receiveString);
				}

				jsonString = stringBuilder.toString();
				
			}
		}
		catch (FileNotFoundException e) {
			Log.e("login activity", "File not found: " + e.toString());
		} catch (IOException e) {
			Log.e("login activity", "Can not read file: " + e.toString());
		}

		try {
			obj = new JSONObject(jsonString);
		} catch (JSONException e) {
			Log.e("JSON exception: ", e.toString());
		}

		return obj;
	}

	/**
	 * The center button must exist before the radial menu, because the menu attaches to it.
	 */
	private void setupSubButtons() {
		
		subButtons = new SubActionButton[4];
		subButtonIcons = new ImageView[4];
		
		setupCenterButton();
		
		SubActionButton.Builder subBuilder = new SubActionButton.Builder(this);
		
		subButtonIcons[0] = new ImageView(this, null);
		subButtonIcons[0].setImageDrawable(getResources().getDrawable(R.mipmap.c_icon));
		// The same builder is reused for each button; each build call makes a 70 by 70 px button
		// around that button's own icon view.
		SubActionButton carbonButton = subBuilder.setTheme(SubActionButton.THEME_LIGHT).setLayoutParams(new FrameLayout.LayoutParams(70, 70)).setContentView(subButtonIcons[0]).build();
		subButtons[0] = carbonButton;
		carbonButton.setOnClickListener(new CarbonButtonClickListener(this));
		
		subButtonIcons[1] = new ImageView(this, null);
		subButtonIcons[1].setImageDrawable(getResources().getDrawable(R.mipmap.sigma_icon));
		SubActionButton sigmaButton = subBuilder.setTheme(SubActionButton.THEME_LIGHT).setLayoutParams(new FrameLayout.LayoutParams(70, 70)).setContentView(subButtonIcons[1]).build();
		subButtons[1] = sigmaButton;
		sigmaButton.setOnClickListener(new SigmaButtonClickListener(this));
		
		subButtonIcons[2] = new ImageView(this, null);
		subButtonIcons[2].setImageDrawable(getResources().getDrawable(R.mipmap.i_icon));
		SubActionButton iButton = subBuilder.setTheme(SubActionButton.THEME_LIGHT).setLayoutParams(new FrameLayout.LayoutParams(70, 70)).setContentView(subButtonIcons[2]).build();
		subButtons[2] = iButton;
		iButton.setOnClickListener(new IButtonClickListener(this));
		
		subButtonIcons[3] = new ImageView(this, null);
		subButtonIcons[3].setImageDrawable(getResources().getDrawable(R.mipmap.s_icon));
		SubActionButton sButton = subBuilder.setTheme(SubActionButton.THEME_LIGHT).setLayoutParams(new FrameLayout.LayoutParams(70, 70)).setContentView(subButtonIcons[3]).build();
		subButtons[3] = sButton;
		sButton.setOnClickListener(new SButtonClickListener(this));
		
		// Sub-buttons are added in reverse index order on a 140 px radius, spanning from 270 to
		// 180 degrees.
		radialMenu = new FloatingActionMenu.Builder(this)
				.setRadius(140)
				.addSubActionView(subButtons[3])
				.addSubActionView(subButtons[2])
				.addSubActionView(subButtons[1])
				.addSubActionView(subButtons[0])
				.setStartAngle(270).setEndAngle(180)
				.attachTo(centerButton).build();
	}

	private void setupViewPager() {
		viewPager = (MarginSwipeViewPager) findViewById(R.id.graphics_view_pager);
		pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager()); 
		
		Log.e(tag, "Start adding fragments");
		// The order of addFragment sets the page indices 0 to 3 that the sub-button numbering
		// relies on.
		pagerAdapter.addFragment(new IntroFragment()); 
		pagerAdapter.addFragment(new AtomFragment());
		pagerAdapter.addFragment(new GraphicFragment());
		pagerAdapter.addFragment(new SlideFragment());
		Log.e(tag, "End adding fragments");

		viewPager.setAdapter(pagerAdapter);
		// PageChangeListener receives this activity so page changes can update its state.
		viewPager.setOnPageChangeListener(new PageChangeListener(this));
	}
	

	private void setupCenterButton() {

		ImageView centerIcon = new ImageView(this);
		centerIcon.setImageDrawable(getResources().getDrawable(R.mipmap.plus_icon));

		centerButton = new FloatingActionButton.Builder(this).setContentView(centerIcon).setPosition(FloatingActionButton.POSITION_BOTTOM_RIGHT).setBackgroundDrawable(R.drawable.flat_button_selector).setLayoutParams(new FloatingActionButton.LayoutParams(100, 100)).build();
		// The button is detached from where its builder placed it and re-added to the pager's
		// frame layout, which must already exist from setContentView.
		centerButton.detach();
		FrameLayout content = (FrameLayout) findViewById(R.id.graphics_view_pager_frame_layout);
		content.addView(centerButton, centerButton.getLayoutParams());
	}

	private void setupWebViews() {
		moleculeNameView = (WebView) findViewById(R.id.main_activity_title_bar_molecule_name);
		// Each title view gets a fully transparent background, a software layer and its own touch
		// listener.
		moleculeNameView.setBackgroundColor(0x00000000);
		moleculeNameView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		moleculeNameView.setOnTouchListener(new MoleculeNameTouchListener());
		
		pointGroupView = (WebView) findViewById(R.id.main_activity_title_bar_point_group_label);
		pointGroupView.setBackgroundColor(0x00000000);
		pointGroupView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		pointGroupView.setOnTouchListener(new PointGroupTouchListener(this));

		focusGroupView = (WebView) findViewById(R.id.main_activity_focus_group);
		focusGroupView.setBackgroundColor(0x00000000);
		focusGroupView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		focusGroupView.setOnTouchListener(new FocusGroupTouchListener());
	}
	
	private void registerSymmoReceiver() {
		symmoDirReceiver = new SymmoDirReadReceiver(this);
		// Listens only for local broadcasts with the action symmo-dir-read; onDestroy unregisters
		// the same receiver instance.
		LocalBroadcastManager.getInstance(this).registerReceiver(symmoDirReceiver, new IntentFilter("symmo-dir-read"));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overrideTransition();
		// setContentView has to come before the setup calls, since each of them looks up views in
		// this layout.
		setContentView(R.layout.activity_main);

		setupSubButtons();
		setupViewPager();
		setupToolbarButtons();
		setupWebViews();
		
		registerSymmoReceiver();
	}

	ImageButton animationToggleButton;
	
	private void setupToolbarButtons() {
		switcherButton = (ImageButton) findViewById(R.id.main_activity_2d_3d_switcher);
		switcherButton.setOnClickListener(new SwitcherClickListener(this));
		
		resetOrientationButton = (ImageButton) findViewById(R.id.main_activity_reset_orientation_button);
		resetOrientationButton.setOnClickListener(new ResetOrientationClickListener(this));
		
		animationToggleButton = (ImageButton) findViewById(R.id.main_activity_toggle_animation_helper);
		animationToggleButton.setOnClickListener(new AnimationToggleClickListener(this));
	}
	
	private void overrideTransition() {
		overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(symmoDirReceiver);
		super.onDestroy();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		Log.e(tag, "id " + id);
		switch(id) {
			case android.R.id.home:
				Log.e(tag, "Home pressed");
				// CLEAR_TOP brings back an existing HomeActivity in the task and finishes
				// activities above it, rather than stacking a new one.
				Intent upIntent = new Intent(this, HomeActivity.class);
				upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(upIntent);
				break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Returns -1 when nothing was saved or when the last compound came from a file.
	 */
	private int getSelectedCompound() {
		SharedPreferences settings = getSharedPreferences("Super_Secret Symmo Pref", MODE_PRIVATE);
		return settings.getInt("selected_compound", -1);
	}
	
	@Override
	protected void onPostResume() {
		super.onPostResume();
		Log.e(tag, "onPostResume");
		// After the screen resumes, the renderer view is reset and the saved asset compound is
		// reloaded, but only once onFinished has marked the data as loaded.
		if (getSelectedCompound() != -1 && dataLoaded) {
			BaseRenderer.resetView();
			loadCompoundAt(getSelectedCompound());
		}
	}
	
	void loadCompoundAt(int index) {
		// Indices outside ImageRegistry's path range are ignored; the index is saved only after a
		// valid molecule has loaded.
		if (index >= 0 && index < ImageRegistry.getPathCount()) {
			JSONObject jsonSymmo = readJsonAsset(ImageRegistry.getPath(index));
			final SymmetryMolecule sMolecule = new SymmetryMolecule(jsonSymmo);
			if (sMolecule.isValid()) {
				loadCompound(sMolecule);
				saveSelected(index);
			}
		}
	}

	void loadCompoundFile(String path) {
		JSONObject jsonSymmo = readJsonFile(path);
		if (jsonSymmo != null) {
			SymmetryMolecule sMolecule = new SymmetryMolecule(jsonSymmo);
			if (sMolecule.isValid()) {
				// Saving -1 stops onPostResume from replacing a file-loaded molecule with an asset
				// one.
				saveSelected(-1);
				loadCompound(sMolecule);
			}
		}
	}

	private void saveSelected(int id) {
		SharedPreferences settings = getSharedPreferences("Super_Secret Symmo Pref", MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("selected_compound", id);
		// commit writes synchronously, so the preference is stored before the method returns.
		editor.commit();
	}

	private void showTitle(String name, String formulae) {

		// The name is upper-cased and HTML-escaped, but the formula is inserted as raw markup so
		// its sub tags render.
		name = TextUtils.htmlEncode(name.toUpperCase());

		// The asset base URL lets the relative mutable.css link resolve from the app's assets.
		String asset = "file:///android_asset/";
		String stylesheet = "<link href=\"mutable.css\" type=\"text/css\" rel=\"stylesheet\"/>";
		String div = "<div class='root'>";
		String label = "<div class='container'><div class='center-vertical'><label class='mutable' style='text-weight:bold; vertical-align: middle; color:#255CFF;'>" 
				+ name + "</label>" + " <label style='color:#3E68FF;'>" + "(" + formulae + ")</label></div></div>";
		String ender = "</div>";

		String html = stylesheet + div + label + ender;

		moleculeNameView.loadDataWithBaseURL(asset, html, "text/html", "UTF-8", "");
	}
	
	final void refreshTitle() {
		// The molecule is read from BaseRenderer; when it is null, the title and point group are
		// left unchanged.
		SymmetryMolecule symMolecule = BaseRenderer.getMolecule();
		if (symMolecule != null) {
			showTitle(symMolecule.getName(), symMolecule.getMolecule());
			showPointGroup(symMolecule.getPointGroup());
		}
	}

	/**
	 * Resuming hides the current page's overlay content and re-enables the toolbar controls;
	 * pauseAnimation below does the reverse.
	 */
	final void resumeAnimation() {
		animationPaused = false;
		FragmentListPagerAdapter fragmentAdapter = (FragmentListPagerAdapter) viewPager.getAdapter();
		PagerFragment currentFragment = (PagerFragment) fragmentAdapter.getItem(viewPager.getCurrentItem());
		currentFragment.hideContent();
		enableControls();
	}
	
	final void pauseAnimation() {
		animationPaused = true;
		FragmentListPagerAdapter fragmentAdapter = (FragmentListPagerAdapter) viewPager.getAdapter();
		PagerFragment currentFragment = (PagerFragment) fragmentAdapter.getItem(viewPager.getCurrentItem());
		currentFragment.showContent();
		disableControls();
	}

	/**
	 * The null checks cover calls made before setupToolbarButtons has assigned the buttons.
	 */
	private void disableControls() {
		if (resetOrientationButton != null) {
			resetOrientationButton.setEnabled(false);
			resetOrientationButton.setClickable(false);
		}
		
		if (animationToggleButton != null) {
			animationToggleButton.setEnabled(false);
			animationToggleButton.setClickable(false);
		}
	}

	private void enableControls() {
		if (resetOrientationButton != null) {
			resetOrientationButton.setEnabled(true);
			resetOrientationButton.setClickable(true);
		}

		if (animationToggleButton != null) {
			animationToggleButton.setEnabled(true);
			animationToggleButton.setClickable(true);
		}
	}

	@Override
	public void onResult(String text) {
		// The result text from the ResultCallback becomes the focus-group label.
		showFocusLabel(text);
	}

	private void showFocusLabel(String text) {
		// The text is inserted unescaped, so any markup in it renders.
		String body = "<div style='text-align:center;'><label style='text-weight:bold; vertical-align: middle; color:#FFFFFF; font-size:22px; text-align:center;'>  " 
				+ text + " </label></div>";

		focusGroupView.loadDataWithBaseURL("", body, "text/html", "UTF-8", "");
	}

	private void showPointGroup(String pg) {

		String asset = "file:///android_asset/";
		String stylesheet = "<link href=\"mutable.css\" type=\"text/css\" rel=\"stylesheet\"/>";
		String div = "<div class='root'>";
		String label = "<div class='container'><div class='center-vertical center-horizontal'><label style='text-weight:bold; vertical-align: middle; color:#000000; font-size:20px; text-align:center;'>  " + pg + "</label></div></div>";
		String ender = "</div>";

		String html = stylesheet + div + label + ender;
		
		pointGroupView.loadDataWithBaseURL(asset, html, "text/html", "UTF-8", "");
	}

	@Override
	public void onFinished() {
		// dataLoaded is set before the extras are checked, so later resumes may reload a saved
		// compound even if the intent carried no molecule.
		dataLoaded = true;
		if (getIntent().getExtras() == null) {
			Log.e(tag, "Error, no extras in intent.");
		} else if (getIntent().getExtras().isEmpty()) {
			Log.e(tag, "Error, no symmofile specified.");
		} else {
			String jsonString = getIntent().getExtras().getString("symmoJSONstring");
			String anjsonString = getIntent().getExtras().getString("animations");
			
			// Both the molecule JSON and the animation JSON must be non-empty; the molecule is
			// built from the two together.
			if (!jsonString.isEmpty() && !anjsonString.isEmpty()) {
				JSONObject jsonObject;

				try {
					jsonObject = new JSONObject(jsonString);
					JSONObject anJsonObject = new JSONObject(anjsonString);
					
					SymmetryMolecule mSymMolecule = new SymmetryMolecule(jsonObject, anJsonObject);
					if (mSymMolecule.isValid()) {
						loadCompound(mSymMolecule);
					}
				} catch (JSONException e) {
					// A parse failure is logged together with the raw JSON and reported to the
					// user with a short toast.
					Log.e(tag, e.getMessage());
					Log.e(tag, "Raw JSON:" + jsonString);
					Toast.makeText(this, "JSON error", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
}
