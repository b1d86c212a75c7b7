/*
 * Shows the main layout, then has a MapLoader load the template map's tileset, printing any
 * MapException rather than stopping the activity.
 */
package game;

import android.app.Activity;
import android.os.Bundle;

import org.minolio.android.game.herogame.R;

public class MainActivity extends Activity 
{
	@Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        
        MapLoader loader = new MapLoader();
        
        try 
        {
			long start = System.currentTimeMillis();
			loader.loadTileset("maps/hero_game_template.tmx");
		} 
        catch (MapException e) 
        {
			e.printStackTrace();
		}
    }
}
