package game;

/**
 * Enemy tile: its stats, and the scene of the older attack animation.
 */
public class Enemy extends Character {

    public static final int MAP_SIZE = 150;
    public String title;
    public String attackImage;
    public int attackRow;
    public String label;
    public int spawnId;
    
    public boolean attacking;
    public DamagePopup attackScene;
    public int flags;

    public Enemy(String imagePath, int x, int y, int width, int height) {
        super(imagePath, x, y, width, height);
    }
    public Enemy(Texture texture, int x, int y, int width, int height) {
        super(texture, x, y, width, height);
        // Only this constructor turns animation on.
        animating = true;
    }
    public Enemy() {

    }
    public void defeat() {
        
            // The enemy is taken off the map before its "x,y" cell is recorded.
            GameScreen.instance.map.removeEnemy(this);
            // The key joins x and y with a comma, so x 12 and y 7 give "12,7".
            GameScreen.instance.map.recordBeatenEnemy(x + "," + y);
    }

    /**
     * attackImage must be set before this call, since a null name is joined into the path as the
     * text "null".
     */
    public void startAttack(int tx, int ty, Character he) {
        // Attack images come from assets/maps; tx and ty are the scene's offset.
        attackScene = new DamagePopup("assets/maps/"+attackImage, tx, ty, attackRow);
        attackScene.attacker = this;
        attackScene.target = he;
        attackScene.visible = true;
        // Nothing in this class clears attacking or attackScene once they are set.
        attacking = true;
        // The enemy becomes buttonA.
        GameScreen.instance.buttonA = this;
    }

    @Override
    public void update(long delta) {
    	super.update(delta);
        // Nothing updates or draws before startAttack has built the scene.
        if (attackScene != null) {
           attackScene.update(delta);
        }
    }
    
    public void setStats(CharacterInfo stat){
    	stats.copyFrom(stat);
    }
    public void drawAttack(DrawTarget g, int cx, int cy) {
        // Draws nothing until startAttack has built the scene. cx and cy are passed on unchanged.
        if (attackScene != null) {
             attackScene.draw(g, cx, cy);
       }
    }
}
