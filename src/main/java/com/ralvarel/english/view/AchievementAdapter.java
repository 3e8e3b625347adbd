/*
 * Feeds a list of achievement records to an AdapterView, building one recycled row per record.
 * setData swaps in the list that getCount, getItem and getView read. getView inflates the item
 * layout once per row, caches its four child views in a ViewHolder tag, then fills them: type 1
 * records get rank medals, and all other types get trophy images. Errors in the accessors are
 * logged and turn into a zero count, a null item or the row returned as it stands.
 */
package com.ralvarel.english.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatix.util.LogUtil;
import com.lantatix.util.RManager;
import com.ralvarel.english.client.AchievementManager;
import com.ralvarel.english.client.data.AchievementData;

import java.util.ArrayList;

public class AchievementAdapter extends BaseAdapter {
	public Context context;

	public ArrayList<AchievementData> items;

	/**
	 * 생성자
	 * 
	 * @param context
	 */
	public AchievementAdapter(Context context) {
		this.context = context;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		try {
			// A null list, either before setData is called or after it is given null, shows as an
			// empty adapter.
			if (items != null) {
				return items.size();
			}
		} catch (Exception e) {
			LogUtil.printStackTrace(e);
		}
		return 0;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int index) {
		Object item = null;
		try {
			// An out-of-range index or a null list lands in the catch and yields null.
			item = items.get(index);
		} catch (Exception e) {
			LogUtil.printStackTrace(e);
		}
		return item;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int index) {
		// Row ids are just positions, so they change whenever the list is replaced.
		return index;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	@Override
	public View getView(int index, View view, ViewGroup parent) {
		try {
			AchievementData data = (AchievementData) getItem(index);
			ViewHolder holder;
			// Only a fresh row inflates the layout and looks up its child views. A recycled row
			// reuses the holder stored in its tag by setTag below.
			if (view == null) {
				view = RManager.getLayout(context, "fassdk_view_achievement_item");
				holder = new ViewHolder();
				holder.medalImage = (ImageView) view.findViewById(RManager.getID(context, "iv_medal"));
				holder.labelText = (TextView) view.findViewById(RManager.getID(context, "tv_label"));
				holder.titleText = (TextView) view.findViewById(RManager.getID(context, "tv_title"));
				holder.detailText = (TextView) view.findViewById(RManager.getID(context, "tv_detail"));
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}

			// Set first for every record; rank rows overwrite it below, while trophy rows keep the
			// record's name.
			holder.titleText.setText(data.name);

			// 타입이 1이면 : 랭킹
			if (data.achievement_type == 1) {
				holder.labelText.setVisibility(View.VISIBLE);
				// Count badge, e.g. count 5 shows "x5". Other types set it to GONE, so a recycled
				// row never keeps a stale badge.
				holder.labelText.setText("x" + data.count);
				// Medal 1 is the default, so any rank other than 2 or 3, including 0 or anything
				// above 3, shows medal 1.
				int resourceId = RManager.getDrawableID(context, "fassdk_mypage_rank_medal1");
				if (data.rank == 2) {
					resourceId = RManager.getDrawableID(context, "fassdk_mypage_rank_medal2");
				} else if (data.rank == 3) {
					resourceId = RManager.getDrawableID(context, "fassdk_mypage_rank_medal3");
				}
				holder.medalImage.setImageResource(resourceId);
				holder.titleText.setText(String.format(RManager.getText(context, "fassdk_str_ranking_number_format"), data.rank));
				holder.detailText.setText(String.format(RManager.getText(context, "fassdk_str_rank_count_format"), data.rank));
			} else {
				holder.labelText.setVisibility(View.GONE);
				holder.detailText.setText(data.description);
				// The default trophy stays whenever state is nonzero or trophy_type is not 1, 3,
				// 4, 6 or 7.
				int resourceId = RManager.getDrawableID(context, "fassdk_mypage_trophy_default"); // 기본이미지

				// state 가 0 인 경우에만 트로피 표시
				if (data.state == 0) {
					switch (data.trophy_type) {
					case 1:
						resourceId = RManager.getDrawableID(context, "fassdk_mypage_trophy1");
						break;
					case 3:
						resourceId = RManager.getDrawableID(context, "fassdk_mypage_trophy3");
						break;
					case 4:
						resourceId = RManager.getDrawableID(context, "fassdk_mypage_trophy5");
						break;
					case 6:
						resourceId = RManager.getDrawableID(context, "fassdk_mypage_trophy9");
						break;
					case 7:
						// Type 7 asks AchievementManager for an image chosen by the record's
						// grade.
						resourceId = AchievementManager.getInstance(context).getAchievementStoryTrophyDrawabeID(data.grade);
						break;
					}
				}
				holder.medalImage.setImageResource(resourceId);
			}
		} catch (Exception e) {
			// An exception here leaves the row partly filled, with values from whatever record
			// last used this view.
			LogUtil.printStackTrace(e);
		}
		return view;
	}

	/**
	 * Stores the list reference itself. The list refreshes only once notifyDataSetChanged is
	 * called, which this adapter never does.
	 */
	public void setData(ArrayList<AchievementData> data) {
		this.items = data;
	}

	/**
	 * view holder
	 */
	public static class ViewHolder {
		/**
		 * Child views cached per row, so recycled rows skip findViewById.
		 */
		public ImageView medalImage;
		public TextView labelText;
		public TextView titleText;
		public TextView detailText;
	}
}
