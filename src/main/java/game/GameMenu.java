/*
 * Builds and drives one shared menu panel with main, save, load and sound-options views.
 * getInstance creates it once; on later calls it rebinds every control to the new host and reruns
 * layoutButtons. layoutButtons picks title-screen or in-game positions, setState switches the
 * ready flags (visible for sliders) for a view, and draw paints only the current view's controls.
 * The touch handlers wired in createButtons and the slot builders call back into setState and
 * refreshSlotLabels. Checkbox and slider changes flow through the listener methods into
 * GameSettings, which persists them.
 */
package game;

import java.util.HashMap;

import android.media.AudioManager;

import org.minolio.android.game.herogame.R;
import org.minolio.android.game.herogame.activity.HeroGame;
import org.minolio.android.game.herogame.util.BackgroundMusic;
import org.minolio.android.game.herogame.util.GameSettings;
import org.minolio.android.game.herogame.util.ScreenUtil;
import org.minolio.android.game.herogame.util.StringResources;

/**
 * Singleton menu panel shared by the title screen and the game screen. Visibility of each control
 * is driven by its ready flag, switched per state by setState.
 */
public class GameMenu extends Panel implements CheckBoxListener, SliderListener{
	public static final int PANEL_MARGIN = 40;
	/**
	 * Used to centre the button column: originX = (screenWidth - 157) / 2, so a 480-wide screen
	 * gives 161.
	 */
	public static final int BUTTON_WIDTH = 157;
	/**
	 * Set by getInstance on the first call and reused afterwards, so control objects and their
	 * flags carry over between screens.
	 */
	public static GameMenu instance;

	/**
	 * View codes that setState branches on, and that draw compares against the stored state.
	 */
	public static final int STATE_MAIN = 0;
	public static final int STATE_SAVE = 1;
	public static final int STATE_LOAD = 2;

	/**
	 * setState has no case for this value, so passing it leaves the state and every flag
	 * unchanged.
	 */
	public static final int STATE_OPTIONS = 3;
	public static final int STATE_SOUND = 4;
	/**
	 * True when the current host is a GameScreen. layoutButtons sets it; setState, draw and
	 * several button handlers read it to choose in-game behaviour.
	 */
	public boolean inGame;

	/**
	 * Current view code. layoutButtons resets it to STATE_MAIN without touching ready flags, while
	 * setState sets it together with the flags.
	 */
	private int state;
	
	private TouchButton leaderboardButton;
	private TouchButton menuIconButton;
	/**
	 * Positions of the captions that draw writes beside the leaderboard and menu-icon buttons;
	 * layoutButtons sets them.
	 */
	private int menuTextY;
	private int leaderboardTextY;
	private int menuTextX;
	private int leaderboardTextX;

	/**
	 * Re-entry guard for onCheckedChanged. A checkbox callback that arrives while another is being
	 * applied is dropped, not queued.
	 */
	private boolean settingBusy = false;
	/**
	 * Two manual save slots. Index i belongs to slot name "1" or "2", and refreshSlotLabels relies
	 * on that order.
	 */
	private SaveSlotButton[] saveSlotButtons;

	/**
	 * Three load slots, in the order "1", "2", "autosave". refreshSlotLabels indexes this array
	 * with the same order.
	 */
	private SaveSlotButton[] loadSlotButtons;

	private TouchButton newGameButton;
	private TouchButton loadGameButton;
	private TouchButton saveGameButton;
	private TouchButton resumeButton;
	private TouchButton mainMenuButton;
	private TouchButton helpButton;
	private TouchButton optionButton;
	private TouchButton backButton;
	private TouchButton exitButton;
	private CheckBox bgSoundCheck;
	private CheckBox hapticCheck;
	private CheckBox gameSoundCheck;
	private CheckBox autoPathCheck;
	/**
	 * Brightness slider for the sound view. Its progress over its max is stored as the light
	 * fraction.
	 */
	private Slider lightSlider;

	/**
	 * Music-volume slider. The constructor sets its max to the music stream's maximum volume.
	 */
	private Slider volumeSlider;
	/**
	 * Screen that the controls belong to. setHost replaces it when the singleton is reused.
	 */
	BaseGame host;

	/**
	 * Anchor of the button column, computed once in the constructor from screen size. It is not
	 * recomputed when the host changes.
	 */
	int originX;
	int originY;
	/**
	 * Returns the shared menu, building it for host on the first call. Later calls rebind every
	 * control to host, make the panel visible through setHost, and rerun layoutButtons. setState
	 * is not called here.
	 */
	public static GameMenu getInstance(BaseGame host) {
		if (instance == null) {
			instance = new GameMenu(host);
		} else {
			instance.setHost(host);
			instance.layoutButtons();
		}
		return instance;
	}
	
	/**
	 * Attaches a load-slot handler; the slot button is passed as TouchButton so this overload is
	 * chosen instead of addSlotButton.
	 */
	private void addButton(TouchButton btn, String idx) {
		btn.setHovered(false);
		btn.setTouchListener(new LoadSlotButtonHandler(this, btn, idx));
		addTouchListener(btn.getTouchListener());
	}

	/**
	 * Attaches a save handler bound to slot name idx and registers it with the panel's touch
	 * dispatch.
	 */
	private void addSlotButton(SaveSlotButton btn, String idx) {
		btn.setHovered(false);
		btn.setTouchListener(new SaveSlotButtonHandler(this, btn, idx));
		addTouchListener(btn.getTouchListener());
	}

	/**
	 * Builds the two save-slot buttons with one image for both up and down. They are placed at x
	 * 20, starting 50 px below originY and 70 px apart. setState(STATE_SAVE) makes them ready.
	 */
	private void createSaveSlots() {
		saveSlotButtons = new SaveSlotButton[2];
		Image down = ImageCache.load("assets/images/btn-02.png", true);
		Image up = ImageCache.load("assets/images/btn-02.png", true);

		saveSlotButtons[0] = new SaveSlotButton(host, 0, 0, false, up, down);
		addSlotButton(saveSlotButtons[0], "1");

		saveSlotButtons[1] = new SaveSlotButton(host, 1, 0, false, up, down);
		addSlotButton(saveSlotButtons[1], "2");
		saveSlotButtons[0].setPosition(20, originY+50);
		saveSlotButtons[1].setPosition(20, originY+120);
	}

	/**
	 * Builds three load-slot buttons at x 20, at originY+20, +85 and +150 (65 px apart). The third
	 * is bound to the slot name "autosave".
	 */
	private void createLoadSlots() {
		loadSlotButtons = new SaveSlotButton[3];
		Image down = ImageCache.load("assets/images/btn-02.png", true);
		Image up = ImageCache.load("assets/images/btn-02.png", true);
		loadSlotButtons[0] = new SaveSlotButton(host, 0, 0, false, up, down);
		// the cast picks the overload that attaches the load handler
		addButton((TouchButton) loadSlotButtons[0], "1");
		loadSlotButtons[1] = new SaveSlotButton(host, 1, 0, false, up, down);
		addButton((TouchButton) loadSlotButtons[1], "2");
		
		loadSlotButtons[2] = new SaveSlotButton(host, 2, 0, false, up, down);
		addButton((TouchButton) loadSlotButtons[2], "autosave");

		loadSlotButtons[0].setPosition(20, originY+20);
		loadSlotButtons[1].setPosition(20, originY+85);
		loadSlotButtons[2].setPosition(20, originY+150);
	}

	/**
	 * Default panel is 220 x 275. The third argument is the x offset that centres a 220-wide
	 * panel: width 480 gives (480 - 220) / 2 = 130.
	 */
	public GameMenu(BaseGame host) {
		this(null, 220, 275, (ScreenUtil.screenWidth - 220) / 2, 5, host);
	}

	/**
	 * Order matters here. Compute the anchor, build every control, lay out for the host, enter the
	 * main view, then load persisted settings and copy them into the sliders and checkboxes.
	 */
	public GameMenu(String name, int width, int height, int layoutAlign,
			int layoutType, BaseGame host) {
		super(name, width, height, layoutAlign, layoutType);
		this.host = host;
		
		originX = (ScreenUtil.screenWidth - BUTTON_WIDTH) / 2;
		// Centres a 300 px column and shifts it down 9 px through the +18. A 320-high screen gives
		// (320 - 300 + 18) / 2 = 19.
		originY = (ScreenUtil.screenHeight - 300 + 18) / 2;

		// Buttons must exist before the slots and layout, since layoutButtons and setState
		// touch every control.
		createButtons();
		createSaveSlots();
		createLoadSlots();

		layoutButtons();
		setState(STATE_MAIN);

		// Settings must be loaded before any of the getters below are read.
		GameSettings.getInstance().load();
		volumeSlider
				.setMax(GameSettings.getInstance().getStreamMaxVolume(AudioManager.STREAM_MUSIC));
		// Seeds the stored volume from the device's current music-stream volume, so the slider
		// shows the system level rather than a saved one.
		GameSettings.getInstance().setVolume(
				GameSettings.getInstance().getStreamVolume(
						AudioManager.STREAM_MUSIC));
		volumeSlider.setProgress(GameSettings.getInstance().getVolume());
		// Light is kept as a fraction, and times 100 matches the 0..100 slider range. For example,
		// 0.75 becomes 75.
		lightSlider.setProgress((int)(GameSettings.getInstance()
				.getLight() * 100));
		// These are plain field assignments, so onCheckedChanged does not run and nothing is saved
		// back.
		bgSoundCheck.checked = GameSettings.getInstance().isBgSound();
		gameSoundCheck.checked = GameSettings.getInstance().isEffectSound();
		autoPathCheck.checked = GameSettings.getInstance().isOperationMode();
		hapticCheck.checked = GameSettings.getInstance().isVibrate();
	}

	/**
	 * Resets to the main state and positions buttons for the current host. Only the ready flags of
	 * buttons absent from that layout are cleared here; setState sets the rest.
	 */
	public void layoutButtons() {
		// Only the state code is reset here; ready flags keep whatever the last setState left.
		state = STATE_MAIN;

		// The layout choice depends only on whether the host is a GameScreen.
		inGame = host instanceof GameScreen;
		if (inGame) {
			newGameButton.ready = false;
			exitButton.ready = false;
			backButton.ready = false;
			// In-game column: six buttons 50 px apart, from main menu at originY down to resume at
			// originY+250.
			mainMenuButton.setPosition(originX, originY);
			loadGameButton.setPosition(originX, originY + 50);
			saveGameButton.setPosition(originX, originY + 100);
			optionButton.setPosition(originX, originY + 150);
			helpButton.setPosition(originX, originY + 200);
			resumeButton.setPosition(originX, originY + 250);
			
			leaderboardButton.setPosition(40, originY + 124);
			menuIconButton.setPosition(45, originY + 220);
			leaderboardTextX = 54;
			menuTextX = 48;
			// This equals originY + 128, recomputed from the screen height. The menu caption sits
			// 88 px lower.
			leaderboardTextY = (ScreenUtil.screenHeight - 300 + 18) / 2 + 128;
			menuTextY = leaderboardTextY + 88;

		} else {
			resumeButton.ready = false;
			saveGameButton.ready = false;
			mainMenuButton.ready = false;
			backButton.ready = false;
			// Title-screen column: five buttons 42 px apart, from new game at originY+86 down to
			// exit at originY+254.
			newGameButton.setPosition(originX, originY + 86);
			loadGameButton.setPosition(originX, originY + 128);
			leaderboardButton.setPosition(40, originY + 124);
			menuIconButton.setPosition(45, originY + 220);
			leaderboardTextX = 54;
			menuTextX = 48;
			leaderboardTextY = (ScreenUtil.screenHeight - 300 + 18) / 2 + 128;
			menuTextY = leaderboardTextY + 88;

			optionButton.setPosition(originX, originY + 170);
			helpButton.setPosition(originX, originY + 212);
			exitButton.setPosition(originX, originY + 254);
		}

	}

	/**
	 * Switches the view. Each handled state explicitly sets every button, slot, slider and option
	 * checkbox, so nothing from the previous view survives. hapticCheck is never touched here.
	 * Values outside the four cases change nothing.
	 */
	public void setState(int state) {
		switch (state) {
		case STATE_MAIN:
			this.state = STATE_MAIN;
			// Title-screen main view: new game and exit are on, and the in-game actions resume,
			// save and main menu are off.
			if (!inGame) {
				newGameButton.ready = true;
				loadGameButton.ready = true;
				helpButton.ready = true;
				optionButton.ready = true;
				exitButton.ready = true;
				menuIconButton.ready = true;
				leaderboardButton.ready = true;
				
				resumeButton.ready = false;
				saveGameButton.ready = false;
				mainMenuButton.ready = false;
			} else {
				resumeButton.ready = true;
				loadGameButton.ready = true;
				saveGameButton.ready = true;
				helpButton.ready = true;
				optionButton.ready = true;
				mainMenuButton.ready = true;
				menuIconButton.ready = true;
				leaderboardButton.ready = true;
				
				newGameButton.ready = false;
				exitButton.ready = false;
			}
			// In the main view, slots, back, sliders and option checkboxes are all off, whichever
			// host is current.
			for (int i = 0; i < saveSlotButtons.length; i++) {
				saveSlotButtons[i].ready = false;
			}
			for (int i = 0; i < loadSlotButtons.length; i++) {
				loadSlotButtons[i].ready = false;
			}
			backButton.ready = false;
			lightSlider.visible = false;
			volumeSlider.visible = false;
			bgSoundCheck.ready = false;
			gameSoundCheck.ready = false;
			autoPathCheck.ready = false;
			break;
		case STATE_SAVE:

			this.state = STATE_SAVE;
			resumeButton.ready = false;
			loadGameButton.ready = false;
			saveGameButton.ready = false;
			helpButton.ready = false;
			optionButton.ready = false;
			mainMenuButton.ready = false;
			newGameButton.ready = false;
			exitButton.ready = false;
			menuIconButton.ready = false;
			leaderboardButton.ready = false;

			for (int i = 0; i < saveSlotButtons.length; i++) {
				saveSlotButtons[i].ready = true;
			}
			for (int i = 0; i < loadSlotButtons.length; i++) {
				loadSlotButtons[i].ready = false;
			}
			backButton.ready = true;
			// The back button's position depends on host: originY+200 in game, originY+212 on the
			// title screen.
			if (inGame) {
				backButton.setPosition(originX, originY + 200);
			} else {
				backButton.setPosition(originX, originY + 212);
			}
			lightSlider.visible = false;
			volumeSlider.visible = false;
			bgSoundCheck.ready = false;
			gameSoundCheck.ready = false;
			autoPathCheck.ready = false;

			break;
		case STATE_LOAD:
			this.state = STATE_LOAD;
			resumeButton.ready = false;
			loadGameButton.ready = false;
			saveGameButton.ready = false;
			helpButton.ready = false;
			optionButton.ready = false;
			mainMenuButton.ready = false;
			newGameButton.ready = false;
			exitButton.ready = false;
			menuIconButton.ready = false;
			leaderboardButton.ready = false;

			for (int i = 0; i < saveSlotButtons.length; i++) {
				saveSlotButtons[i].ready = false;
			}
			for (int i = 0; i < loadSlotButtons.length; i++) {
				loadSlotButtons[i].ready = true;
			}
			backButton.ready = true;
			// In game the load view puts back at originY+250, below the last slot at originY+150.
			if (inGame) {
				backButton.setPosition(originX, originY + 250);
			} else {
				backButton.setPosition(originX, originY + 212);
			}
			lightSlider.visible = false;
			volumeSlider.visible = false;
			bgSoundCheck.ready = false;
			gameSoundCheck.ready = false;
			autoPathCheck.ready = false;
			break;
		case STATE_SOUND:
			this.state = STATE_SOUND;
			resumeButton.ready = false;
			loadGameButton.ready = false;
			saveGameButton.ready = false;
			helpButton.ready = false;
			optionButton.ready = false;
			mainMenuButton.ready = false;
			newGameButton.ready = false;
			exitButton.ready = false;
			menuIconButton.ready = false;
			leaderboardButton.ready = false;
			for (int i = 0; i < saveSlotButtons.length; i++) {
				saveSlotButtons[i].ready = false;
			}
			for (int i = 0; i < loadSlotButtons.length; i++) {
				loadSlotButtons[i].ready = false;
			}
			backButton.ready = true;
			if (inGame) {
				backButton.setPosition(originX, originY + 200);
			} else {
				backButton.setPosition(originX, originY + 212);
			}
			lightSlider.visible = true;
			volumeSlider.visible = true;
			bgSoundCheck.ready = true;
			gameSoundCheck.ready = true;
			autoPathCheck.ready = true;
			// A range of 0..100 matches the light fraction times 100 used in the constructor and
			// divided back out in onSliderProgress.
			lightSlider.setMax(100);
			break;
		}
	}

	@Override
	public void draw(DrawTarget t) {
		super.draw(t);
		if (isVisible()) {
			// The whole screen is covered with 80% black in game, and in the sound and load views.
			// The title-screen main and save views are drawn without it.
			if (inGame || state == STATE_SOUND || state == STATE_LOAD) {
				t.setStyle(ColorSpec.BLACK);
				t.setAlpha(0.8f);
				t.fillBox(0, 0, ScreenUtil.screenWidth, ScreenUtil.screenHeight);
				// Alpha and style are reset so that the captions and controls drawn next are not
				// dimmed.
				t.setAlpha(1);
				t.setStyle(ColorSpec.WHITE);
			}

			Font savedFont = t.getFont();
			t.setTextSize(16);
			if (state == STATE_MAIN) {

				// All ten main-view buttons are passed to drawChild for both hosts. The two
				// captions below are drawn only when their buttons are ready.
				drawChild(t, newGameButton);

				drawChild(t, loadGameButton);
				drawChild(t, saveGameButton);
				drawChild(t, helpButton);

				drawChild(t, optionButton);
				drawChild(t, exitButton);
				
				drawChild(t, leaderboardButton);
				drawChild(t, menuIconButton);

				drawChild(t, resumeButton);
				drawChild(t, mainMenuButton);
				
				if (leaderboardButton.ready) {
					t.strokeText(StringResources.getString(R.string.wiGameLeaderBoards), leaderboardTextX, leaderboardTextY);
				}
				if (menuIconButton.ready) {
					t.strokeText(StringResources.getString(R.string.wiGameMenu), menuTextX,
							menuTextY);
				}
			} else if (state == STATE_LOAD) {

				// Loop bounds match the array sizes built in createLoadSlots (3) and
				// createSaveSlots (2).
				for (int i = 0; i < 3; i++) {
					drawChild(t, loadSlotButtons[i]);
				}
				
			} else if (state == STATE_SAVE) {

				for (int i = 0; i < 2; i++) {
					drawChild(t, saveSlotButtons[i]);
				}

			} else if (state == STATE_SOUND) {
					drawChild(t, bgSoundCheck);
					drawChild(t, gameSoundCheck);
					drawChild(t, autoPathCheck);
					// Sliders are drawn directly rather than through drawChild.
					lightSlider.draw(t);
					volumeSlider.draw(t);
			}

			// Every view except main shows the back button.
			if (state != STATE_MAIN) {
				drawChild(t, backButton);
			}
			t.setFont(savedFont);
		}
	}

	@Override
	public void onCheckedChanged(CheckBox checkBox, boolean isChecked) {
		if (!settingBusy) {
			settingBusy = true;
			if (checkBox == bgSoundCheck) {
				GameSettings.getInstance().setBgSound(isChecked);

				// Music is driven only when its singleton exists. The stop branch needs both
				// unchecked and playing. Every other case calls resumeBackground, including
				// unchecked while nothing is playing.
				if(BackgroundMusic.getInstance() != null) {
					if (!isChecked && BackgroundMusic.getInstance().isPlaying()) {
						BackgroundMusic.getInstance().stopLoop(false);
					} else {
						BackgroundMusic.getInstance().resumeBackground();
					}
				}
			} else if (checkBox == gameSoundCheck) {
				GameSettings.getInstance().setEffectSound(isChecked);
			} else if (checkBox == autoPathCheck) {
				GameSettings.getInstance().setOperationMode(isChecked);
			} else {
				GameSettings.getInstance().setVibrate(isChecked);
			}
			GameSettings.getInstance().save();
			settingBusy = false;
		}
	}

	@Override
	public void onSliderChanged(Slider slider) {
		GameSettings.getInstance().save();
	}

	@Override
	public void onSliderProgress(Slider slider, int newProgress) {
		if (slider == lightSlider) {
			GameSettings.getInstance().setLight((float)newProgress / slider.max);
			HeroGame.instance.setBrightness(GameSettings.getInstance().getLight());
		} else {
			GameSettings.getInstance().setAndApplyVolume(AudioManager.STREAM_MUSIC,
					newProgress);
		}
	}

	@Override
	public void onSliderReleased(Slider slider) {
	}


	/**
	 * Creates every button, slider and checkbox. Each touch listener is added to the panel's
	 * dispatch, and this menu is set as the listener for sliders and checkboxes. Here only the
	 * sliders and the three option checkboxes get positions; buttons are placed by layoutButtons
	 * and setState.
	 */
	public void createButtons() {
		// The up and down images load the same file.
		Image down = ImageCache.load("assets/images/btn-02.png", true);
		Image up = ImageCache.load("assets/images/btn-02.png", true);

		resumeButton = new TouchButton(host, 0, 0, false, up, down);
		resumeButton.showLabel(StringResources.getString(R.string.resumeGame));
		resumeButton.setHovered(false);
		resumeButton.setTouchListener(new ResumeButtonHandler(this, resumeButton));
		addTouchListener(resumeButton.getTouchListener());

		saveGameButton = new TouchButton(host, 0, 0, false, up, down);
		saveGameButton.showLabel(StringResources.getString(R.string.saveGame));
		saveGameButton.setHovered(false);
		saveGameButton.setTouchListener(new SaveButtonHandler(this, saveGameButton));
		addTouchListener(saveGameButton.getTouchListener());

		loadGameButton = new TouchButton(host, 0, 0, false, up, down);
		loadGameButton.showLabel(StringResources.getString(R.string.loadGame));
		loadGameButton.setHovered(false);
		loadGameButton.setTouchListener(new LoadButtonHandler(this, loadGameButton));
		addTouchListener(loadGameButton.getTouchListener());

		helpButton = new TouchButton(host, 0, 0, false, up, down);
		helpButton.showLabel(StringResources.getString(R.string.help));
		helpButton.setHovered(false);
		helpButton.setTouchListener(new HelpButtonHandler(this, helpButton));
		addTouchListener(helpButton.getTouchListener());

		mainMenuButton = new TouchButton(host, 0, 0, false, up, down);
		mainMenuButton.showLabel(StringResources.getString(R.string.mainMenu));
		mainMenuButton.setHovered(false);
		// The in-game main-menu button opens the score-upload dialog rather than changing the menu
		// state.
		mainMenuButton.setTouchListener(new UploadScoreButtonHandler(this, mainMenuButton));
		addTouchListener(mainMenuButton.getTouchListener());

		newGameButton = new TouchButton(host, 0, 0, false, up, down);
		newGameButton.showLabel(StringResources.getString(R.string.newGame));
		newGameButton.setHovered(false);
		newGameButton.setTouchListener(new NewGameButtonListener(this, newGameButton));
		addTouchListener(newGameButton.getTouchListener());

		optionButton = new TouchButton(host, 0, 0, false, up, down);
		optionButton.showLabel(StringResources.getString(R.string.option));
		optionButton.setHovered(false);
		optionButton.setTouchListener(new MenuStateListener(this, optionButton));
		addTouchListener(optionButton.getTouchListener());

		exitButton = new TouchButton(host, 0, 0, false, up, down);
		exitButton.showLabel(StringResources.getString(R.string.exitGame));
		exitButton.setHovered(false);
		exitButton.setTouchListener(new ExitButtonHandler(this, exitButton));
		addTouchListener(exitButton.getTouchListener());

		Image wiMenuTextImg = ImageCache.load("assets/images/wiGameMenuIcon.png");
		// Icon buttons use one image for both states and an empty label. Their captions are drawn
		// separately in draw.
		menuIconButton = new TouchButton(host, 0, 0, false, wiMenuTextImg, wiMenuTextImg);
		menuIconButton.showLabel("");
		menuIconButton.setHovered(false);
		menuIconButton.setTouchListener(new MenuWiGameListener(this, menuIconButton));
		addTouchListener(menuIconButton.getTouchListener());

		Image wiLeaderboardImg = ImageCache.load("assets/images/wiGameLeaderBoardsIcon.png");
		leaderboardButton = new TouchButton(host, 0, 0, false, wiLeaderboardImg, wiLeaderboardImg);
		leaderboardButton.showLabel("");
		leaderboardButton.setHovered(false);
		leaderboardButton.setTouchListener(new LeaderboardButtonHandler(this, leaderboardButton));
		addTouchListener(leaderboardButton.getTouchListener());

		backButton = new TouchButton(host, 3, 0, false, up, down);
		backButton.showLabel(StringResources.getString(R.string.back));
		backButton.setHovered(false);
		backButton.setTouchListener(new BackButtonHandler(this, backButton));
		addTouchListener(backButton.getTouchListener());
		
		// Centres a 170 px slider in the left half: width 480 gives (240 - 170) / 2 = 35.
		lightSlider = new Slider(host,
				(ScreenUtil.screenWidth / 2 - 170) / 2, originY + 90);
		lightSlider.setLabel(StringResources.getString(R.string.light));
		lightSlider.setListener(this);
		addTouchListener(lightSlider.touchListener);
		
		// Mirrors that in the right half: 240 + 35 = 275 for width 480.
		volumeSlider = new Slider(host, ScreenUtil.screenWidth / 2
				+ (ScreenUtil.screenWidth / 2 - 170) / 2,
				originY + 90);
		volumeSlider.setListener(this);
		volumeSlider.setLabel(StringResources.getString(R.string.volumne));
		addTouchListener(volumeSlider.touchListener);

		Image checked = ImageCache.load("assets/images/checked.png", true);
		Image unchecked = ImageCache.load("assets/images/unchecked.png", true);
		bgSoundCheck = new CheckBox(host, checked, unchecked);
		bgSoundCheck.showLabel("");
		bgSoundCheck.setCaption(StringResources.getString(R.string.turnOnBgSound));
		bgSoundCheck.setHovered(false);
		bgSoundCheck.setListener(this);
		addTouchListener(bgSoundCheck.toggleListener);
		gameSoundCheck = new CheckBox(host, checked, unchecked);
		gameSoundCheck.showLabel("");
		gameSoundCheck.setCaption(StringResources.getString(R.string.turnOnGameSound));
		gameSoundCheck.setHovered(false);
		gameSoundCheck.setListener(this);
		addTouchListener(gameSoundCheck.toggleListener);
		autoPathCheck = new CheckBox(host, checked, unchecked);
		autoPathCheck.showLabel("");
		autoPathCheck.setCaption(StringResources.getString(R.string.autoPath));
		autoPathCheck.setHovered(false);
		autoPathCheck.setListener(this);
		addTouchListener(autoPathCheck.toggleListener);
		hapticCheck = new CheckBox(host, checked, unchecked);
		hapticCheck.showLabel("");
		hapticCheck.setCaption(StringResources.getString(R.string.hapticFeedBack));
		hapticCheck.setHovered(false);
		hapticCheck.setListener(this);
		addTouchListener(hapticCheck.toggleListener);
		hapticCheck.shown = false;
		// Hidden, so it must not take touches either; setState never makes it ready.
		hapticCheck.ready = false;

		
		// Centres a 100 px checkbox in each third of the width. Width 480 gives third 160 and
		// offset 30, so x = 30, 190 and 350.
		int third = (ScreenUtil.screenWidth / 3);
		int w = 100;
		int offset = (third - w) / 2;
		bgSoundCheck.setPosition(offset, originY + 150);
		gameSoundCheck.setPosition(third + offset, originY + 150);
		autoPathCheck.setPosition(third * 2 + offset , originY + 150);
	}

	/**
	 * Points every control at the new host, including hapticCheck, both slot arrays and both
	 * sliders, then makes the panel visible. It reads the slot arrays, so it can only run after
	 * construction.
	 */
	public void setHost(BaseGame host) {
		this.host = host;
		for (int i = 0; i < saveSlotButtons.length; i++) {
			saveSlotButtons[i].screen = host;
		}
		for (int i = 0; i < loadSlotButtons.length; i++) {
			loadSlotButtons[i].screen = host;
		}

		newGameButton.screen = host;

		loadGameButton.screen = host;

		saveGameButton.screen = host;

		resumeButton.screen = host;

		mainMenuButton.screen = host;

		helpButton.screen = host;

		optionButton.screen = host;

		backButton.screen = host;

		exitButton.screen = host;

		bgSoundCheck.screen = host;

		gameSoundCheck.screen = host;

		autoPathCheck.screen = host;
		
		hapticCheck.screen = host;


		// Sliders keep the host in a field named host, while the other controls use screen.
		lightSlider.host = host;
		volumeSlider.host = host;


		menuIconButton.screen = host;
		leaderboardButton.screen = host;

		visible = true;


	}

	/**
	 * Labels each slot with its saved archive time, or "EMPTY" when the time is missing or blank.
	 * Index i walks "1", "2", "autosave". The autosave entry has no save-slot button, so
	 * saveSlotButtons (length 2) is touched only for i = 0 and 1.
	 */
	public void refreshSlotLabels() {
		HashMap<String, String> archiveTimes = SaveDatabase.loadAllArchives();

		String[] slots = {"1", "2", "autosave"};
		for (int i = 0; i < slots.length; i++) {
			String time = archiveTimes.get(slots[i]);
			loadSlotButtons[i].label = slots[i];
			if(!slots[i].equals("autosave")) {
				saveSlotButtons[i].label = slots[i];
			}
			// A null time and an empty string are both treated as an empty slot.
			if (time == null || time.equals("")) {
				loadSlotButtons[i].showLabel("EMPTY");
				if(!slots[i].equals("autosave")) {
					saveSlotButtons[i].showLabel("EMPTY");
				}
			} else {
				loadSlotButtons[i].showLabel(time);
				if(!slots[i].equals("autosave")) {
					saveSlotButtons[i].showLabel(time);
				}
			}
		}
	}

}
