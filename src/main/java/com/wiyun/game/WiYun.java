/*
 * Shows a fixed six-row menu of game-store catalogs, each row with a title, a subtitle and an icon
 * drawn from a store summary. onCreate registers for image-download broadcasts and API events,
 * then sets the adapter; onPostCreate shows a loading indicator and requests the summary, and
 * onEvent stores the result, or null on failure, and redraws the rows on the UI thread. Row icons
 * are loaded through GameUtils into bitmapCache, which WiYunReceiver also reads when a download
 * finishes. Tapping a row pushes the store app list with the matching catalog name, and onDestroy
 * undoes the registrations and recycles every cached bitmap.
 */
package com.wiyun.game;

import android.app.ListActivity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.wiyun.game.a.AppStats;
import com.wiyun.game.event.ApiResponse;
import com.wiyun.game.event.EventBus;
import com.wiyun.game.event.ImageListener;
import com.wiyun.game.network.TimeFormatter;

import java.util.HashMap;
import java.util.Map;

public class WiYun extends ListActivity implements ImageListener {
    private FrameLayout contentView;
    /**
     * Null before the first response and after a failed one; getView then shows default icons and
     * blank or fixed subtitles.
     */
    private AppStats stats;
    private TimeFormatter timeFormatter;
    /**
     * Package-private so WiYunReceiver can look up and refill entries, keyed by image type
     * followed by image id.
     */
    Map<String, Bitmap> bitmapCache;
    private BroadcastReceiver imageReceiver = new WiYunReceiver(this);

    /**
     * Must run before setupView, since getView reads the cache and formatter; the receiver and
     * listener registered here are removed in onDestroy.
     */
    private void initState() {
        bitmapCache = new HashMap<String, Bitmap>();
        timeFormatter = new TimeFormatter(false);

        IntentFilter filter = new IntentFilter("com.wiyun.game.IMAGE_DOWNLOADED");
        registerReceiver(imageReceiver, filter);
        EventBus.getInstance().addListener(this);
    }

    private void setupView() {
        contentView = (FrameLayout) findViewById(android.R.id.content);
        setListAdapter(new MenuAdapter());
    }

    /**
     * Called on the UI thread from onEvent and WiYunReceiver; the cast holds because the only
     * adapter set is a MenuAdapter, and a null adapter after onDestroy is skipped.
     */
    final void refreshList() {
        ListAdapter adapter = getListAdapter();
        if (adapter != null) {
            ((BaseAdapter) adapter).notifyDataSetChanged();
        }
    }

    /**
     * Recycles each non-null bitmap not yet recycled, then empties the map so no later lookup
     * returns a recycled bitmap.
     */
    private void recycleBitmaps() {
        for (Bitmap bitmap : bitmapCache.values()) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        bitmapCache.clear();
    }

    @Override
    public void onEvent(ApiResponse response) {
        switch (response.command) {
            // result of the summary request
            case 68:
                // Both branches hide the loading indicator and redraw; they differ only in whether
                // stats is cleared or replaced. Posting through runOnUiThread keeps the view work
                // on the UI thread whichever thread delivers the event.
                if (response.failed) {
                    stats = null;
                    runOnUiThread(new Runnable() {
                        public void run() {
                            GameUtils.hideLoading(contentView);
                            refreshList();
                        }
                    });
                } else {
                    // For this command the data is cast to AppStats; any other payload type would
                    // throw here.
                    stats = (AppStats) response.data;
                    runOnUiThread(new Runnable() {
                        public void run() {
                            GameUtils.hideLoading(contentView);
                            refreshList();
                        }
                    });
                }

                break;

            // Responses for every other command are ignored.
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to be called before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.wy_activity_wiyun);

        initState();
        setupView();
    }

    @Override
    protected void onDestroy() {
        // The adapter is detached first so the list stops binding rows before the cached bitmaps
        // are recycled below.
        setListAdapter(null);
        GameUtils.hideLoading(contentView);

        unregisterReceiver(imageReceiver);
        EventBus.getInstance().removeListener(this);
        recycleBitmaps();

        super.onDestroy();
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        String catalog;
        // Positions follow the row order in MenuAdapter.getView, e.g. tapping row 3, Most Popular,
        // pushes catalog "popular"; any position outside 0 to 5 sends a null catalog.
        switch (position) {
            case 0:
                catalog = "featured";
                break;

            case 1:
                catalog = "recommended";
                break;

            case 2:
                catalog = "friend";
                break;

            case 3:
                catalog = "popular";
                break;

            case 4:
                catalog = "developer";
                break;

            case 5:
                catalog = "five";
                break;

            default:
                catalog = null;
        }

        Intent extra = new Intent();
        extra.putExtra("catalog", catalog);

        // The list screen is pushed onto the shared WiGame.currentStack with the catalog as its
        // extra.
        WiGame.currentStack.push(StoreAppList.class, extra);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // Runs once the view exists so the loading indicator can cover contentView; the summary
        // arrives later through onEvent with command 68.
        super.onPostCreate(savedInstanceState);

        GameUtils.showLoading(contentView);
        CloudApi.getStoreSummary();
    }

    /**
     * Holds a row's three child views in the row's tag so a reused row skips the findViewById
     * lookups.
     */
    private static final class MenuItemHolder {
        TextView titleView;
        TextView subtitleView;
        ImageView iconView;
    }

    private final class MenuAdapter extends BaseAdapter {

        public int getCount() {
            // Six rows, matching the six positions handled by getView and onListItemClick.
            return 6;
        }

        public Object getItem(int position) {
            // No item objects; each row is drawn from its position and stats alone.
            return null;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {

            MenuItemHolder vh;
            // A row is inflated only when no reusable view is passed in; a reused one already
            // carries its holder as its tag.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(WiYun.this);
                convertView = inflater.inflate(R.layout.wy_list_item_wiyun, null);

                vh = new MenuItemHolder();
                vh.titleView = (TextView) convertView.findViewById(R.id.wy_text);
                vh.subtitleView = (TextView) convertView.findViewById(R.id.wy_text2);
                vh.iconView = (ImageView) convertView.findViewById(R.id.wy_image);

                convertView.setTag(vh);
            } else {
                vh = (MenuItemHolder) convertView.getTag();
            }

            switch (position) {
                case 0:
                    vh.titleView.setText(R.string.wy_item_featured_games);

                    if (stats == null) {
                        vh.subtitleView.setText(null);
                        vh.iconView.setImageResource(R.drawable.wy_default_app_icon);
                    } else {
                        // A featured time of 0 is treated as unknown, so a fixed description
                        // replaces the formatted time.
                        if (stats.getFeaturedTime() != 0) {
                            vh.subtitleView.setText(timeFormatter.format(WiYun.this, stats.getFeaturedTime()));
                        } else {
                            vh.subtitleView.setText(R.string.wy_label_about_featured_games);
                        }

                        // Each row asks for its icon with the "app_" type and its own fixed image
                        // id, using the icon URL from the summary.
                        vh.iconView.setImageBitmap(GameUtils.loadCachedImage(WiYun.this, bitmapCache,
                                false, "app_", "wy_item_featured_games", stats.getFeaturedIconUrl()));
                    }

                    break;

                case 1:
                    vh.titleView.setText(R.string.wy_item_recently_added);

                    if (stats == null) {
                        vh.subtitleView.setText(null);
                        vh.iconView.setImageResource(R.drawable.wy_default_app_icon);
                    } else {
                        // Same rule as the featured row: a recent time of 0 shows the fixed
                        // description instead.
                        if (stats.getRecentTime() != 0) {
                            vh.subtitleView.setText(timeFormatter.format(WiYun.this, stats.getRecentTime()));
                        } else {
                            vh.subtitleView.setText(R.string.wy_label_about_recently_added);
                        }

                        vh.iconView.setImageBitmap(GameUtils.loadCachedImage(WiYun.this, bitmapCache,
                                false, "app_", "wy_item_recently_added", stats.getRecentIconUrl()));
                    }

                    break;

                case 2:
                    vh.titleView.setText(R.string.wy_item_my_friends_games);

                    if (stats == null) {
                        vh.subtitleView.setText(null);
                        vh.iconView.setImageResource(R.drawable.wy_default_app_icon);
                    } else {
                        // The friend game count is placed into the localized format string.
                        vh.subtitleView.setText(String.format(getString(R.string.wy_label_x_games_your_friend_playing),
                                stats.getFriendGameCount()));

                        vh.iconView.setImageBitmap(GameUtils.loadCachedImage(WiYun.this, bitmapCache,
                                false, "app_", "wy_item_my_friends_games", stats.getFriendIconUrl()));
                    }

                    break;

                case 3:
                    vh.titleView.setText(R.string.wy_item_most_popular);
                    // Rows 3 and 4 have fixed subtitles; only their icons depend on the summary.
                    vh.subtitleView.setText(R.string.wy_label_most_popular);

                    if (stats == null) {
                        vh.iconView.setImageResource(R.drawable.wy_default_app_icon);
                    } else {
                        vh.iconView.setImageBitmap(GameUtils.loadCachedImage(WiYun.this, bitmapCache,
                                false, "app_", "wy_item_most_popular", stats.getPopularIconUrl()));
                    }

                    break;

                case 4:
                    vh.titleView.setText(R.string.wy_item_developer_apps);
                    vh.subtitleView.setText(R.string.wy_label_see_apps_of_this_developer);

                    if (stats == null) {
                        vh.iconView.setImageResource(R.drawable.wy_default_app_icon);
                    } else {
                        vh.iconView.setImageBitmap(GameUtils.loadCachedImage(WiYun.this, bitmapCache,
                                false, "app_", "wy_item_developer_apps", stats.getDeveloperIconUrl()));
                    }

                    break;

                case 5:
                    vh.titleView.setText(R.string.wy_item_wiyun_five);
                    vh.subtitleView.setText(R.string.wy_label_random_pick_five_games);
                    // Row 5 never uses the summary: its subtitle and icon are always the defaults.
                    vh.iconView.setImageResource(R.drawable.wy_default_app_icon);
                    break;

                default:
                    break;
            }

            return convertView;
        }

    }

    @Override
    public boolean onSearchRequested() {
        // Returning false means no search is started from this screen.
        return false;
    }
}
