/*
 * Static stat definitions for items, held in ten group arrays. initItemTables must run first: it
 * links each groupN array into itemGroups and then reads the asset file, creating one Item per
 * data line at the given index of the current group. An IOException is printed and ends loading,
 * leaving unread slots null.
 */
package game;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ItemTable {
	public static final int GROUP_0 = 0;
	public static final int GROUP_1 = 1;
	public static final int GROUP_2 = 2;
	public static final int GROUP_3 = 3;
	public static final int GROUP_4 = 4;
	public static final int GROUP_5 = 5;
	public static final int GROUP_6 = 6;
	public static final int GROUP_7 = 7;
	public static final int GROUP_8 = 8;
	public static final int GROUP_9 = 9;
	public static final int GROUP_10 = 10;
	public static final int GROUP_11 = 11;

	/**
	 * Filled only by initItemTables; each group's array size caps its indices, e.g. group 0
	 * accepts 0 to 5.
	 */
	public static Item[][] itemGroups = new Item[10][];

	public static Item[] itemGroup0 = new Item[6];
	public static Item[] itemGroup1 = new Item[23];
	public static Item[] itemGroup2 = new Item[15];
	public static Item[] itemGroup3 = new Item[16];
	public static Item[] itemGroup4 = new Item[13];
	public static Item[] itemGroup5 = new Item[15];
	public static Item[] itemGroup6 = new Item[13];
	public static Item[] itemGroup7 = new Item[13];
	public static Item[] itemGroup8 = new Item[20];
	public static Item[] itemGroup9 = new Item[20];

	public static void initItemTables() {
		itemGroups[0] = itemGroup0;
		itemGroups[1] = itemGroup1;
		itemGroups[2] = itemGroup2;		
		itemGroups[3] = itemGroup3;		
		itemGroups[4] = itemGroup4;
		itemGroups[5] = itemGroup5;
		itemGroups[6] = itemGroup6;		
		itemGroups[7] = itemGroup7;
		itemGroups[8] = itemGroup8;
		itemGroups[9] = itemGroup9;
		
		loadItemDefinitions();
	}
	
	// A line "-N" selects group N; any other line is "index,key:value/key:value" with keys att, hp and def.
	private static void loadItemDefinitions() {
		BufferedReader br = null;
		String line;
		// Data lines before any "-N" header go into group 0.
		int groupIndex = 0;
		try {
			InputStream is = Assets.open("assets/ItemDefinition");
			br = new BufferedReader(new InputStreamReader(is));
			while ((line = br.readLine()) != null) {
				if (line.startsWith("-")) {
					// Everything after the dash is parsed as the group number, so "-3" selects
					// group 3; a non-numeric header throws NumberFormatException, which the
					// IOException catch does not handle.
					String name = line.substring(1, line.length());
					groupIndex = Integer.parseInt(name);
				} else {
					String[] items = line.split(",");
					int idx = Integer.parseInt(items[0]);
					Item itemObj = new Item();
					// category records the group each item was read under.
					itemObj.category = groupIndex;
					itemGroups[groupIndex][idx] = itemObj;

					String[] props = items[1].split("/");
					for (int i = 0; i < props.length; i++) {
						String[] kv = props[i].split(":");
						String k = kv[0];
						// Unknown keys are parsed but ignored; a repeated key overwrites, so
						// "hp:100/hp:200" leaves hitPoints at 200.
						int v = Integer.parseInt(kv[1]);
						if (k.equals("att"))
							itemObj.attack = v;
						else if (k.equals("hp"))
							itemObj.hitPoints = v;
						else if (k.equals("def"))
							itemObj.defense = v;
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// The reader is closed even after an error, and a failure to close is ignored.
			if (br != null) {
				try { br.close(); } catch (IOException e) {}
			}
		}
	}
}
