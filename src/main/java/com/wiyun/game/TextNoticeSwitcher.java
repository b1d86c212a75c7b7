/*
 * Drives a TextSwitcher that rotates a batch of notices and falls back to a welcome line with the
 * player's name. setNotices stores a batch and posts message 1 to the handler, delayed so a new
 * text appears at least five seconds after the last change; showNextNotice shows the next entry
 * and posts message 1 again five seconds later, and when the batch runs out it drops it and calls
 * scheduleNext, which posts message 2 or shows the welcome at once. The batch, its index, the
 * current text and the last-shown time are shared by the synchronized methods. The class is also
 * the switcher's view factory.
 */
package com.wiyun.game;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

class TextNoticeSwitcher implements ViewSwitcher.ViewFactory {
    private TextSwitcher switcher;
    /**
     * Message 1 and message 2 are the two timers; each post first removes any pending message with
     * the same code.
     */
    private Handler handler = new CallbackHandler(this);
    /**
     * A text equal to this one is not set again, so a repeated notice neither animates nor resets
     * lastShownTime.
     */
    private String currentNotice;
    private Drawable noticeIcon;
    private String[] notices;
    private int noticeIndex;
    /**
     * Wall-clock time of the last visible text change; it stays 0 until something is shown, which
     * makes the first computed delay 0.
     */
    private long lastShownTime;

    public TextNoticeSwitcher(TextSwitcher switcher) {
        this.switcher = switcher;
        this.switcher.setFactory(this);

        noticeIcon = this.switcher.getContext().getResources().getDrawable(R.drawable.wy_icon_notice);
    }

    final synchronized void showNextNotice() {
        String notice = null;

        // No batch, or an index past its end, leaves notice null.
        if (notices != null && noticeIndex < notices.length) {
            notice = notices[noticeIndex++];
        }

        // A null or empty entry ends the batch: clearing notices lets scheduleNext proceed to the
        // welcome text.
        if (TextUtils.isEmpty(notice)) {
            notices = null;
            scheduleNext();
        } else {
            if (switcher != null) {
                if (!TextUtils.equals(currentNotice, notice)) {
                    TextView tv = (TextView) switcher.getNextView();
                    tv.setCompoundDrawablesWithIntrinsicBounds(noticeIcon, null, null, null);
                    switcher.setText(notice);
                    currentNotice = notice;
                    lastShownTime = System.currentTimeMillis();
                }

                // The next notice is always five seconds away, even when this one was skipped as a
                // duplicate.
                handler.removeMessages(1);
                handler.sendEmptyMessageDelayed(1, 5000L);
            }
        }
    }

    final synchronized void showWelcome() {
        if (switcher != null) {
            String user = WiGame.getPlayerName();
            // Falls back from player name to account name to the fixed welcome string.
            if (TextUtils.isEmpty(user)) user = WiGame.getAccount().getName();
            if (TextUtils.isEmpty(user)) user = WiGame.getString(R.string.wy_label_welcome_to_wiyun);

            if (!TextUtils.equals(currentNotice, user)) {
                TextView tv = (TextView) switcher.getNextView();
                tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                switcher.setText(user);
                currentNotice = user;
                lastShownTime = System.currentTimeMillis();
            }
        }
    }

    public void release() {
        switcher = null;
        // Clears the icon's callback before dropping it; afterwards showNextNotice, showWelcome
        // and makeView find a null switcher and skip their view work.
        noticeIcon.setCallback(null);
        noticeIcon = null;
    }

    public synchronized void setNotices(String[] notices) {
        // Null or empty arrays are ignored, leaving any batch in progress untouched.
        if (notices == null || notices.length == 0) {
            return;
        }

        this.notices = notices;
        noticeIndex = 0;
        long now = System.currentTimeMillis();
        long interval = now - lastShownTime;
        // Example: last change 2000 ms ago gives 5000 - 2000 = 3000 ms; 7000 ms ago gives -2000,
        // raised to 0; a negative elapsed time from a clock set back is capped at 5000.
        interval = Math.min(Math.max(0, 5000L - interval), 5000L);
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, interval);
    }

    public synchronized void scheduleNext() {
        // While a batch is active its own timer drives the switcher, so no welcome is scheduled.
        if (notices != null) {
            return;
        }

        long now = System.currentTimeMillis();
        long interval = now - lastShownTime;
        interval = Math.min(Math.max(0, 5000L - interval), 5000L);
        // Zero means the last change is at least five seconds old, so the welcome is shown now
        // instead of through message 2.
        if (interval != 0) {
            handler.removeMessages(2);
            handler.sendEmptyMessageDelayed(2, interval);
        } else {
            showWelcome();
        }
    }

    public View makeView() {
        TextView t;
        // After release the factory returns null instead of a view.
        if (switcher == null) {
            t = null;
        } else {
            Context context = switcher.getContext();
            t = new TextView(context);
            t.setGravity(Gravity.CENTER);
            t.setTextAppearance(context, android.R.style.TextAppearance_Small);
            t.setTextColor(context.getResources().getColor(R.color.wy_notice_bar_text_color));
        }
        return t;
    }
}
