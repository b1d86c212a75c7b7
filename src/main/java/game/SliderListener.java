package game;

/**
 * Receives the changes of a Slider.
 */
public interface SliderListener {
	/**
	 * The progress was changed by a drag that has ended.
	 */
	public void onSliderChanged(Slider slider);

	/**
	 * The progress moves while the slider is dragged.
	 */
	public void onSliderProgress(Slider slider, int progress);

	/**
	 * The slider was let go.
	 */
	public void onSliderReleased(Slider slider);
}
