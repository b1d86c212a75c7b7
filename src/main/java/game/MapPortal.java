package game;

/**
 * Enemy tile: its stats, and the map scene of the older fight animation.
 */
public class MapPortal extends Character {

    public static final int MAP_SIZE = 150;
    public String title;
    public String mapFile;
    public int mapId;
    public String label;
    public int spawnId;
    
    public boolean entered;
    public DamagePopup mapScene;
    public int flags;

    public MapPortal(String str, int px, int py, int width, int height) {
        super(str, px, py, width, height);
    }
    public MapPortal(Texture texture, int sx, int sy, int wr, int wr2) {
        super(texture, sx, sy, wr, wr2);
        animating = true;
    }
    public MapPortal() {

    }
    public void defeat() {
        
            // The portal is registered with the map before entering its "x,y" cell.
            GameScreen.instance.map.removeEnemy(this);
            GameScreen.instance.map.recordBeatenEnemy(x + "," + y);
    }

    public void loadMap(int tx, int ty, Character he) {
    	int offX = tx;
        int offY = ty;
        
        // Map files come from assets/maps; tx and ty are the scene's offset.
        mapScene = new DamagePopup("assets/maps/"+mapFile, offX, offY, mapId);
        mapScene.attacker = this;
        mapScene.target = he;
        mapScene.visible = true;
        entered = true;
        // The portal becomes buttonA.
        GameScreen.instance.buttonA = this;
    }

    @Override
    public void update(long delta) {
    	super.update(delta);
        // Nothing updates or draws before loadMap has built the scene.
        if (mapScene != null) {
           mapScene.update(delta);
        }
    }
    
    public void dispatch(CharacterInfo stat){
    	stats.copyFrom(stat);
    }
    public void draw2(DrawTarget g, int cx, int cy) {
        if (mapScene != null) {
             mapScene.draw(g, cx, cy);
       }
    }
}
