/*
 * Turns touch events on a ListView into row taps and horizontal row swipes, reporting both through
 * a callback that also supplies the list. A GestureDetector built in init receives the touches
 * once exec has made this object the list's touch listener. A fling counts as a swipe only when it
 * is mostly horizontal, long and fast enough, and ends on the row where the finger first went
 * down; taps on empty space are dropped.
 */
package com.cisco.dashboard.view;

import android.content.Context;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class SwipeControllerListView implements	View.OnTouchListener {

	// for callback controller 
	public interface SwipeListViewCallback {
		/**
		 * right is true for a left-to-right fling; position is the adapter index of the swiped
		 * row.
		 */
		public void onSwipeController(boolean right, int position);
		public void onControllerClickListener(ListAdapter adapter,int index);
		public ListView getListView();
	}
	
	private int PATH ;
	private int SWIPE_VELOCITY ;//200
	private int MIN_DISTANCE ;//100
	

	private ListView listView;
	private SwipeListViewCallback callback ;
	private GestureDetector gestureDetector = null;
	private Context context;
	

	///////////--------- create controller ---------------/////////
	public SwipeControllerListView(Context context) throws Exception {
		// The context itself must implement SwipeListViewCallback, otherwise this cast throws
		// ClassCastException.
		init(context, (SwipeListViewCallback) context);
	}
	
	public SwipeControllerListView(Context context, SwipeListViewCallback callback) {
		init(context, callback);
	}
	
    @Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning the detector's verdict lets events it does not consume still reach the
		// ListView's own handling.
		return gestureDetector.onTouchEvent(event);
	}
	
    
	////////////-------init-------///////////
	protected void init(Context context, SwipeListViewCallback callback) {
		this.context = context;
		this.callback  = callback;
		
		this.gestureDetector = new GestureDetector(context, new MyGestureDetector());
	}
	/**
     *call controller
     */
	public void exec() {
		// Converts 700 dp to pixels with rounding, e.g. densityDpi 320 gives 320*700/160+0.5 =
		// 1400.5, cast to 1400.
		PATH  = (int) (context.getResources().getDisplayMetrics().densityDpi*700.0F/160.0F+.5);
		//200
		SWIPE_VELOCITY = 200;
		//100
		MIN_DISTANCE = 100;
		
		// exec must run before touches are handled, since the gesture methods read listView and
		// the thresholds set here; the thresholds are raw pixels and pixels per second, not scaled
		// by density.
		listView = callback.getListView();
		listView.setOnTouchListener(this);
	}
	
	
	///////////////////--------click listener --------///////////////
	private void myOnItemClick(int position){
		// pointToPosition returns AdapterView.INVALID_POSITION (-1) for points outside any row, so
		// such taps are ignored.
		if(position < 0) return ;
		
		callback.onControllerClickListener(listView.getAdapter(),position);
	}
	
	
	class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
		//当前为空位置；temp_position是数据存储区的下标（从0开始）
		private int temp_position = AdapterView.INVALID_POSITION;

		@Override
		public boolean onDown(MotionEvent e) 
		{
			// Remembered so onFling can require the swipe to end on the same row it started on.
			temp_position = listView.pointToPosition((int)e.getX(), (int)e.getY());//获得首次点击屏幕的位置，即首次单击的位置的x和y坐标
			return super.onDown(e);
		}
		
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			int position =  listView.pointToPosition((int)e.getX(), (int)e.getY());//获取单击的位置
			myOnItemClick(position);
			return true;
		}
		
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			float temp = e2.getY()-e1.getY();
			float temp_x = e2.getX()-e1.getX();
			// Example: dx 150, dy 40 and velocityX 500 pass all three tests and make a right
			// swipe; dx 80 fails the 100-pixel minimum.
			if(Math.abs(temp_x)>Math.abs(temp) && Math.abs(temp_x) > MIN_DISTANCE && Math.abs(velocityX) > SWIPE_VELOCITY)
			{
				if (temp_x > 0)//向右滑动
				{
					// The row is looked up at the fling's starting x and ending y.
					int position = listView.pointToPosition((int)e1.getX(), (int)e2.getY());
					if(position >= 0 && temp_position == position)//当前位置与首次单击的位置一致且在界面显示区域内(有数据显示)
					{
						Log.d("List view swipe pos", String.valueOf(position));
						callback.onSwipeController(true, position);
					}
				}
				else//向左滑动
				{
					int position = listView.pointToPosition((int)e1.getX(), (int)e2.getY());
					if(position >= 0 && temp_position == position)//当前位置与首次单击的位置一致且在界面显示区域内(有数据显示)
					{
						Log.d("List view swipe pos", String.valueOf(position));
						callback.onSwipeController(false, position);
					}
				}
				// Any qualifying horizontal fling is consumed, even when the row check fails and
				// no callback fires; other flings return false.
				return true;
			}
			else
			{
				return false;
			}
		}
	}
	

}
