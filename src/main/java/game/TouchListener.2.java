package game;

import android.view.MotionEvent;

/**
 * 触屏事件回调接口
 */
public interface TouchListener {

	/**
	 * 响应触屏按下事件
	 * 
	 * @return 事件是否生效
	 */
	public boolean onTouchDown(MotionEvent evt);

	/**
	 * 响应触屏放开事件
	 * 
	 * @return 事件是否生效
	 */
	public boolean onTouchUp(MotionEvent evt);

	/**
	 * 响应触屏移动事件
	 * 
	 * @return 事件是否生效
	 */
	public boolean onTouchMove(MotionEvent evt);
}
