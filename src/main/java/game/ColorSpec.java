package game;

/**
 * A named drawing colour, passed to DrawTarget.setStyle.
 */
public final class ColorSpec {
	/**
	 * Values pack alpha, red, green and blue in that order, one byte each, and an alpha of 0xFF is
	 * fully opaque. CLEAR is the only constant with an alpha of 0.
	 */
	public static final ColorSpec BLACK = new ColorSpec(0xFF000000);
	public static final ColorSpec WHITE = new ColorSpec(0xFFFFFFFF);
	public static final ColorSpec CLEAR = new ColorSpec(0x00000000);
	/** Text and borders when nothing else is chosen. */
	public static final ColorSpec DEFAULT = new ColorSpec(0xFFFFFFFF);
	/** Backdrop of dialogs and tooltips, drawn half transparent under TEXT. */
	public static final ColorSpec BACKGROUND = new ColorSpec(0xFF202038);
	public static final ColorSpec TEXT = new ColorSpec(0xFFF0F0F0);
	public static final ColorSpec HIGHLIGHT = new ColorSpec(0xFF3060A0);
	public static final ColorSpec PRESSED = new ColorSpec(0xFFA06020);
	public static final ColorSpec DIM = new ColorSpec(0xFF101010);
	public static final ColorSpec GOLD = new ColorSpec(0xFFFFD700);
	public static final ColorSpec DAMAGE = new ColorSpec(0xFFFF3030);
	/** Labels and values on the light game-over sheet. */
	public static final ColorSpec LABEL = new ColorSpec(0xFF5A3A1A);
	public static final ColorSpec VALUE = new ColorSpec(0xFF8B0000);
	/** Silhouette fills of FirstColorMapper and SecondColorMapper. */
	public static final ColorSpec FIRST = new ColorSpec(0xFFFFFFFF);
	public static final ColorSpec SECOND = new ColorSpec(0xFF000000);
	/** Map overlays of GameScreen: the chosen tile, path steps and the fade. */
	public static final ColorSpec SELECTED = new ColorSpec(0xFFFFFF00);
	public static final ColorSpec SLOW = new ColorSpec(0xFFFF9900);
	public static final ColorSpec BLOCKED = new ColorSpec(0xFFFF0000);
	public static final ColorSpec OPEN = new ColorSpec(0xFF00FF00);
	/**
	 * FADE holds the same value as BLACK and SECOND but is its own instance. Comparing with ==
	 * tells them apart, while toArgb does not.
	 */
	public static final ColorSpec FADE = new ColorSpec(0xFF000000);

	/**
	 * Set once by the private constructor, so the constants above are the only instances.
	 */
	private final int argb;

	private ColorSpec(int argb) {
		this.argb = argb;
	}

	public int toArgb() {
		return argb;
	}
}
