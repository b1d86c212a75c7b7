/*
 * Shows the signed-in user's profile header (avatar, name, points and the game being played) above
 * a fixed menu list, and opens other screens on WiGame.currentStack when the avatar or a row is
 * tapped. onCreate registers an image broadcast receiver and an EventBus listener before building
 * the views. onDestroy undoes both registrations and recycles the avatar bitmap. onResponse reacts
 * to API responses by posting view updates with runOnUiThread or by requesting fresh user info.
 * MenuAdapter builds each row from counters on WiGame.getCurrentUser().
 */
package com.wiyun.game;

import android.app.ListActivity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.wiyun.game.model.Friend;
import com.wiyun.game.event.ApiResponse;
import com.wiyun.game.event.EventBus;
import com.wiyun.game.event.EventListener;

public class MyWiYun extends ListActivity implements View.OnClickListener, EventListener {

	/**
	 * Recycled in onDestroy only when set and not already recycled, then cleared.
	 */
	private Bitmap avatarBitmap;
	
	private TextView nameText;
	private TextView playingText;
	private TextView extraText;
	ImageView avatarView;
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wy_activity_mywiyun);
		
		registerReceivers();
		
		initViews();
	}
    
    @Override
    protected void onDestroy() {
    	// Detaches MenuAdapter before teardown so the list stops binding rows from the current
    	// user during destruction.
    	setListAdapter(null);
    	// Pairs with registerReceiver in registerReceivers; an activity that is destroyed while
    	// its receiver is still registered leaks that receiver.
    	unregisterReceiver(imageReceiver);
    	EventBus.getInstance().removeListener(this);
    	if (avatarBitmap != null && !avatarBitmap.isRecycled()) {
    		avatarBitmap.recycle();
    		avatarBitmap = null;
    	}
    	super.onDestroy();
    }
    
    private void registerReceivers() {
    	// Only broadcasts with this exact action reach imageReceiver.
    	IntentFilter f = new IntentFilter("com.wiyun.game.IMAGE_DOWNLOADED");
    	registerReceiver(imageReceiver, f);
    	
    	EventBus.getInstance().addListener(this);
    }
    
    /**
     * Field initializers run before onCreate, so imageReceiver is already non-null when
     * registerReceivers passes it to registerReceiver.
     */
    private BroadcastReceiver imageReceiver = new MyWiYunImageReceiver(this);
    
    /**
     * forceUpdate is only forwarded to GameUtils.loadCachedImage; initViews passes false and a
     * successful own-user response of type 15 passes true.
     */
    private void refreshProfile(boolean forceUpdate) {
    	Friend self = WiGame.getCurrentUser();
    	
    	extraText.setText(String.valueOf(self.getPoints()));
    	nameText.setText(self.getName());
    	// Empty or null app name hides the line entirely rather than showing an empty format.
    	if (TextUtils.isEmpty(self.getPlayingAppName())) {
    		playingText.setVisibility(View.GONE);
    	} else {
    		playingText.setVisibility(View.VISIBLE);
    		playingText.setText(String.format(getString(R.string.wy_label_playing_x), self.getPlayingAppName()));
    	}
    	
    	// Image is keyed by the "p_" prefix plus the own user id, with the avatar URL as source;
    	// the returned bitmap goes straight onto avatarView.
    	Bitmap bitmap = GameUtils.loadCachedImage(this, null, forceUpdate, "p_",
    			WiGame.getMyId(), WiGame.getCurrentUser().getAvatarUrl());
    	avatarView.setImageBitmap(bitmap);
    }
    
    private void initViews() {
    	avatarView = (ImageView) findViewById(R.id.wy_image);
    	nameText = (TextView) findViewById(R.id.wy_text);
    	playingText = (TextView) findViewById(R.id.wy_text2);
    	extraText = (TextView) findViewById(R.id.wy_text3);
    	
    	avatarView.setOnClickListener(this);
    	
    	setListAdapter(new MenuAdapter());
    	
    	// Must run after the views above are looked up, since refreshProfile writes to all four.
    	refreshProfile(false);
    }
    
    private void refreshList() {
    	// The BaseAdapter cast holds because initViews installs a MenuAdapter; after onDestroy the
    	// adapter is null and nothing is refreshed.
    	final ListAdapter adapter = getListAdapter();
		if (adapter != null) {
			((BaseAdapter) adapter).notifyDataSetChanged();
		}
    }
    
	@Override
	public void onResponse(ApiResponse response) {
		switch (response.type) {
		// Acts only when the response's user_id equals the own id and the call succeeded, then
		// reloads the avatar bypassing the cache and rebinds every row so the counters change.
		case 15:
		{
			final String uid = response.getParam("user_id");
			if (TextUtils.equals(WiGame.getMyId(), uid)) {
				if (!response.failed) {
					runOnUiThread(new Runnable() {
						public void run() {
							refreshProfile(true);
							refreshList();
						}
					});
				}
			}
			break;
		}
		// On success only the displayed name is refreshed; points, avatar and rows stay as they
		// are.
		case 18:
			if (!response.failed) {
				runOnUiThread(new Runnable() {
					public void run() {
						nameText.setText(WiGame.getCurrentUser().getName());
					}
				});
			}
			break;
		// Either type, on success, triggers a new CloudApi.getUserInfo request for the own id
		// instead of touching the views directly.
		case 64:
		case 67:
			if (!response.failed) {
				CloudApi.getUserInfo(WiGame.getMyId());
			}
			break;
		}
	}
    
    private final class MenuAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Positions 0 to 5 match the cases handled in getView and onListItemClick.
			return 6;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates and caches the child views in an ItemHolder tag only for new rows; recycled
			// rows reuse the tag.
			if (convertView == null) {
				final LayoutInflater inflater = LayoutInflater.from(MyWiYun.this);
				convertView = inflater.inflate(R.layout.wy_list_item_mywiyun, null);
				
				final ItemHolder vh = new ItemHolder();
				vh.titleText = (TextView) convertView.findViewById(R.id.wy_text);
				vh.hintText = (TextView) convertView.findViewById(R.id.wy_text2);
				vh.badgeText = (TextView) convertView.findViewById(R.id.wy_text3);
				vh.iconView = (ImageView) convertView.findViewById(R.id.wy_image);
				
				convertView.setTag(vh);
			}
			
			final ItemHolder vh = (ItemHolder) convertView.getTag();
			
			final Friend me = WiGame.getCurrentUser();
			
			// Each case sets hint and badge visibility explicitly, because a recycled row may
			// still show the state of another position.
			switch (position) {
			case 0:
				vh.titleText.setText(R.string.wy_item_my_friends);
				vh.hintText.setVisibility(View.VISIBLE);
				final int pfc = me.getPendingFriendCount();
				// With a positive count the hint becomes the formatted variant carrying that
				// count, otherwise the plain hint.
				if (pfc > 0) {
					vh.hintText.setText(String.format(MyWiYun.this.getString(R.string.wy_label_my_friends_hint2), pfc));
				} else {
					vh.hintText.setText(R.string.wy_label_my_friends_hint);
				}
				vh.badgeText.setVisibility(View.GONE);
				vh.iconView.setImageResource(R.drawable.wy_icon_friends);
				break;
			case 1:
				vh.titleText.setText(R.string.wy_item_my_neighbors);
				vh.hintText.setVisibility(View.VISIBLE);
				vh.hintText.setText(R.string.wy_label_my_neighbors_hint);
				vh.badgeText.setVisibility(View.GONE);
				vh.iconView.setImageResource(R.drawable.wy_icon_neighbors);
				break;
			case 2:
				vh.titleText.setText(R.string.wy_item_my_games);
				vh.hintText.setVisibility(View.VISIBLE);
				final int pic = me.getPendingInviteCount();
				if (pic > 0) {
					vh.hintText.setText(String.format(MyWiYun.this.getString(R.string.wy_label_my_games_hint2), pic));
				} else {
					vh.hintText.setText(R.string.wy_label_my_games_hint);
				}
				vh.badgeText.setVisibility(View.GONE);
				vh.iconView.setImageResource(R.drawable.wy_icon_games);
				break;
			case 3:
				vh.titleText.setText(R.string.wy_item_my_message);
				vh.hintText.setVisibility(View.VISIBLE);
				final int umc = me.getUnreadMessageCount();
				if (umc > 0) {
					vh.hintText.setText(String.format(MyWiYun.this.getString(R.string.wy_label_my_message_hint2), umc));
				} else {
					vh.hintText.setText(R.string.wy_label_my_message_hint);
				}
				vh.badgeText.setVisibility(View.GONE);
				vh.iconView.setImageResource(R.drawable.wy_icon_message);
				break;
			case 4:
				vh.titleText.setText(R.string.wy_item_system_notice);
				vh.hintText.setVisibility(View.VISIBLE);
				final int nc = me.getUnreadNoticeCount();
				if (nc > 0) {
					vh.hintText.setText(String.format(MyWiYun.this.getString(R.string.wy_label_system_notice_hint2), nc));
					vh.badgeText.setVisibility(View.VISIBLE);
					// Badge caps at one character plus sign, so 12 unread notices show "9+" while
					// 3 show "3".
					if (nc > 9) {
						vh.badgeText.setText("9+");
					} else {
						vh.badgeText.setText(String.valueOf(nc));
					}
				} else {
					vh.hintText.setText(R.string.wy_label_system_notice_hint);
					vh.badgeText.setVisibility(View.GONE);
				}
				vh.iconView.setImageResource(R.drawable.wy_icon_system_notice);
				break;
			case 5:
				vh.titleText.setText(R.string.wy_item_edit_profile);
				vh.hintText.setVisibility(View.GONE);
				vh.badgeText.setVisibility(View.GONE);
				vh.iconView.setImageResource(R.drawable.wy_icon_edit_profile);
				break;
			case 6:
				vh.titleText.setText(R.string.wy_item_help);
				vh.hintText.setVisibility(View.GONE);
				vh.badgeText.setVisibility(View.GONE);
				vh.iconView.setImageResource(R.drawable.wy_icon_help);
				break;
			}
			
			return convertView;
		}
    }
    
    /**
     * View holder stored as the row's tag so getView skips repeated findViewById calls.
     */
    private static final class ItemHolder {
    	TextView titleText;
    	TextView hintText;
    	TextView badgeText;
    	ImageView iconView;
    }
    
	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Only the avatar registers this listener, so other ids are ignored.
		if (id == R.id.wy_image) {
			WiGame.currentStack.pushActivity(ChangeMyPortrait.class, null);
		}
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		switch (position) {
		case 0: {
			// Rows 0 and 2 pass the own id and name as extras; row 2 also passes the avatar URL.
			final Intent i = new Intent();
			i.putExtra("user_id", WiGame.getMyId());
			i.putExtra("username", WiGame.getCurrentUser().getName());
			WiGame.currentStack.pushActivity(FriendList.class, i);
			break;
		}
		case 1: {
			WiGame.currentStack.pushActivity(NeighborList.class, null);
			break;
		}
		case 2: {
			final Friend friend = WiGame.getCurrentUser();
			final Intent i = new Intent();
			i.putExtra("user_id", friend.getId());
			i.putExtra("username", friend.getName());
			i.putExtra("avatar_url", friend.getAvatarUrl());
			WiGame.currentStack.pushActivity(UserAppList.class, i);
			break;
		}
		case 3: {
			WiGame.currentStack.pushActivity(MessageThreads.class, null);
			break;
		}
		case 4: {
			WiGame.currentStack.pushActivity(NoticeList.class, null);
			break;
		}
		case 5: {
			WiGame.currentStack.pushActivity(ControlPanel.class, null);
			break;
		}
		}
	}

	@Override
	public boolean onSearchRequested() {
		return false;
	}
}
