package game;

import android.view.MotionEvent;

/**
 * Leaves the mini-game map "e1" for the floor the hero came from. Map e1 is never autosaved, so
 * the autosave still holds that floor and the cell the hero reached it at.
 */
class BackToMainHandler extends ObjectTouchListener {
    final HeroInfoPanel owner;

    BackToMainHandler(HeroInfoPanel owner, Object o) {
        super(o);
        this.owner = owner;
    }

    @Override
    public boolean onTouchDown(MotionEvent evt) {

        if (GameScreen.mapName.equals("e1")) {
            TouchButton btn = (TouchButton) getObject();
            if (btn.ready && btn.isHovered()) {
                if (btn.checkHover()) {
                    btn.setHovered(false);
                    // "value;time" of the autosave: 9 is the floor, 10 and 11 the pixel x and y.
                    String[] values = ((String) SaveDatabase.loadAllArchives().get(
                            SaveDatabase.AUTOSAVE_SLOT)).split(";");
                    HeroSprite player = GameScreen.instance.player;
                    player.teleportMode = "random";
                    player.randomSpawnCell = Integer.valueOf(values[SaveDatabase.TEN])
                            / GameScreen.TILE_SIZE + "/" + Integer.valueOf(values[SaveDatabase.ELEVEN])
                            / GameScreen.TILE_SIZE;
                    player.teleportIndex = HeroSprite.DIR_DOWN;
                    player.loadMap(values[SaveDatabase.NINE]);
                    return true;
                } else {
                    btn.setHovered(false);
                    return false;
                }
            } else
                return false;
        } else {
            return false;
        }

    }
}
