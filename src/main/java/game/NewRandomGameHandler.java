package game;

import android.view.MotionEvent;

/**
 * Starts a random-mode run, but only while the current map is "e1"; on any other map the touch is
 * ignored.
 */
class NewRandomGameHandler extends ObjectTouchListener {
    final HeroInfoPanel owner;

    NewRandomGameHandler(HeroInfoPanel owner, Object o) {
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
                    GameScreen.instance.player.teleportMode = "random";
                    // Re-enters map "e1" at cell "0/0", facing right (direction 2).
                    GameScreen.instance.player.randomSpawnCell = 0 + "/" + 0;
                    GameScreen.instance.player.teleportIndex = HeroSprite.DIR_RIGHT;
                    GameScreen.instance.player.loadMap("e1");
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
