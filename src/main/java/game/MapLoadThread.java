package game;

/**
 * Loads a map off the UI thread and then builds or reuses the player, keys and overlays.
 */
class MapLoadThread extends Thread {
	final GameScreen owner;
	private final String mapFile;
	private final String saveName;
	
	MapLoadThread(GameScreen gameScreen, String saveName, String mapFile) {
		owner = gameScreen;	
		this.saveName = saveName;
		this.mapFile = mapFile;
	}

	@Override
	public void run() {
		System.currentTimeMillis();
		try {
			GameScreen.saveName = this.saveName;
			String archive = mapFile;
			// With no map file the map comes from the save archive; otherwise the name is the file
			// without its extension and its autosave layer is loaded.
			if(archive == null || archive.equals("")) {
				SaveDatabase.loadArchive(GameScreen.saveName);
				// map number from the save
				archive = String.valueOf(SaveDatabase.savedValues[9])+".tmx";
				GameScreen.mapName = archive.substring(0, archive.lastIndexOf(".")); // remove .tmx part
			}
			else {
				GameScreen.mapName = archive.substring(0, archive.lastIndexOf(".")); // remove .tmx part
				SaveDatabase.loadAutosaveLayer(GameScreen.mapName);
			}
			
			owner.musicStarted = false;
			owner.map = owner.mapLoader.loadMapAsset(archive);
			System.gc();
			owner.pathFinder = new Pathfinder(owner.map.solid.tiles, owner.map.deep.tiles, owner.map.shallow.tiles, owner.map.road.tiles, owner.map.objects.tiles);
			if (owner.player == null) {
				owner.player = new HeroSprite(owner.map);
			} else {
				owner.player.placeOnMap(owner.map);
			}
			// A save is restored only when no map file was given; otherwise the new map is saved
			// at once, except for map e1.
			if( mapFile==null && SaveDatabase.savedValues!=null ) {
				owner.player.restoreState(SaveDatabase.savedValues);
			} else {
				if(!GameScreen.mapName.equals("e1")) {
					SaveDatabase.saveArchive(GameScreen.saveName, owner.player);
				}
			}
			
			// Keys are reused across loads but reset so no press carries over from the previous
			// map.
			if (owner.leftKey == null) {
				owner.leftKey = new KeyInput();
			} else {
				owner.leftKey.reset();
			}

			if (owner.rightKey == null) {
				owner.rightKey = new KeyInput();
			} else {
				owner.rightKey.reset();
			}

			if (owner.upKey == null) {
				owner.upKey = new KeyInput();
			} else {
				owner.upKey.reset();
			}

			if (owner.downKey == null) {
				owner.downKey = new KeyInput();
			} else {
				owner.downKey.reset();
			}
			if (owner.overlay == null) {
				owner.overlay = new HeroInfoPanel(owner.player);
			}
			if (owner.menu == null) {
				owner.menu = GameMenu.getInstance(GameScreen.instance);
			}
			owner.menu.visible = false;

			if (owner.popup == null) {
				owner.popup = new TimedTooltip("");
			}
			if(owner.dialog == null) {
				owner.dialog = ConfirmDialog.getOrCreate(GameScreen.instance);
				owner.dialog.visible = false;
			}
			if(owner.directionPad == null) {
				owner.directionPad = new DirectionPad();
			}
			owner.activeScreen = null;
			owner.defaultScreen = null;
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

		// Set last, and not after a failed load, so the other threads see a ready screen only once
		// the loading steps have run.
		owner.ready = true;
	}
}
