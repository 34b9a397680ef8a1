/*
 * Lets the user search for clients and APs, lists the matches, and opens a client or AP detail
 * screen when one is tapped. A submitted query of at least three characters is either filtered
 * against built-in demo lists or sent as a request whose JSON answer is parsed in
 * onRequestCompleted; both paths rebuild matchList, macAddressList and subtype as index-aligned
 * collections that feed the adapter and onItemClick. Before opening a detail screen the fragment
 * turns on retain-instance, which makes the next onCreateView reuse the old adapter and blocks
 * searches until that method clears the flag. Back navigation replaces the tab content with the
 * fragment given to setParentFragment.
 */
package com.cisco.dashboard.view;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cisco.dashboard.adapter.GlobalSearchListAdapter;
import com.cisco.dashboard.communication.RequestType;
import com.cisco.dashboard.util.Constants;
import com.cisco.dashboard.util.PopupDialog;
import com.cisco.dashboard.util.offlineGlobalVariableClass;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * Handles Screen which facilitate user on searching the controller for clients and APs. This
 * screen has a list. The matching results are displayed here.
 */
public class TabSearchFragment extends AbstractDashboardFragment implements AdapterView.OnItemClickListener{

	private GlobalSearchListAdapter mGlobalSearchAdapter;
	private SearchView searchView;
	private ListView globalsearchListView;
	/**
	 * Last accepted query, read by getParams when the request is built.
	 */
	private String searchValue;
	private TextView emptyView;
	/**
	 * Fragment put back into the tab frame by onBackPressed.
	 */
	private AbstractDashboardFragment mParentFragment;

    private List<String> matchList =new ArrayList<String>();
    private List<String> macAddressList;
    /**
     * Per-row type codes, indexed like matchList and macAddressList; onItemClick opens a client
     * screen for 1 and an AP screen for 2.
     */
    int subtype[]=null;
    DashBoardControllerActivity boardControllerActivity;

    /**
     * Entry i of both offline lists and of subtypeOffline describe the same device.
     */
    private List<String> macAddressListOffline;
    private List<String> matchListOffline=new ArrayList<String>();
    // 2 = AP, 1 = client
    int[] subtypeOffline={2,2,2,2,1,1,1,1,1};
    
    private boolean isAlreadyAdded = false;
    
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public boolean onBackPressed() {
        DashBoardControllerActivity dashBoardCntrlActivity = ((DashBoardControllerActivity)getActivity()); 
		Log.d("Search Fragment ", (mParentFragment != null) ? mParentFragment.toString() : "null");
		// commitAllowingStateLoss lets the swap proceed even after the activity state has been
		// saved.
		dashBoardCntrlActivity.getSupportFragmentManager()
			.beginTransaction().replace(R.id.tabFrameLayout, mParentFragment)
			.commitAllowingStateLoss();
		return true;
	}

    @Override
    public void onMenuBackPressed(){

        hideKeyboard();
        // The Handler is bound to the calling thread's looper; the 100 ms delay makes
        // onBackPressed run after hideKeyboard rather than in the same call.
        final Handler handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                onBackPressed();
                return false;
            }
        });
        final Message msg2 = new Message();
        handler.sendMessageDelayed(msg2, 100);
    }

    /**
	 * Sets the parent fragment
	 * 
	 * @param parenFragment - Parent fragment, if any.
	 */
	public void setParentFragment(AbstractDashboardFragment parenFragment)
	{
		mParentFragment = parenFragment;
		Log.d("Search Fragment ", (mParentFragment != null) ? mParentFragment.toString() : "null");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setFragmentHeader(R.string.tab_search, true,false,false);
		final View mCurrentView = inflater.inflate(R.layout.search_layout, container, false);
		globalsearchListView = (ListView) mCurrentView.findViewById(R.id.global_search_list);
		emptyView = (TextView) mCurrentView.findViewById(android.R.id.empty);
		globalsearchListView.setOnItemClickListener(this);

		// True only when this instance comes back from a detail screen; the earlier adapter is
		// restored and the flag cleared so later submits search again.
		if(getRetainInstance())
		{
            globalsearchListView.setAdapter(mGlobalSearchAdapter);
            globalsearchListView.setEmptyView(emptyView);
			setRetainInstance(false);
		}
		
		// Rebuilt on each view creation, always with the same nine entries.
		createArrayForofflineSearch();
		
		searchView = (SearchView) mCurrentView.findViewById(R.id.search_view);
		searchView.setIconified(false);
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() 
		{
			@Override
			public boolean onQueryTextSubmit(String queryText)
			{
				// Shorter queries show a dialog and return false, leaving the text in the search
				// box.
				if(!TextUtils.isEmpty(queryText) && queryText.length() >= 3)
				{
					searchValue = queryText;
					if(!getRetainInstance())
					{
						if(offlineGlobalVariableClass.getInstance().isDemoModeFetch)
						{
							// Demo matching ignores case: the query is uppercased here and each
							// entry is uppercased in doSearchOnText.
							doSearchOnText(searchValue.toUpperCase());
						}
						else
							sendRequest(Constants.GLOBLE_SEARCH_URL, RequestType.GLOBLE_SEARCH, getParams(), true);
					}
					return true;
				}
				else
				{
					String mBodyText = getResources().getString(R.string.search_dialog_body); 
					PopupDialog.launchAlertPopup((AppCompatActivity) getActivity(), mBodyText, R.string.button_generic_ok, null);
					return false;
				}
			}
			
			@Override
			public boolean onQueryTextChange(String arg0) {
				return true;
			}
		});

		return mCurrentView;
	}

	/**
	 * Five fixed-key pairs; only the second carries the user's text, the other values are
	 * constants.
	 */
	private ArrayList<NameValuePair> getParams()
	{
		final ArrayList<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair(Constants.KEY_SEARCH_PARAM1, Constants.VAL_SEARCH_PARAM1));
		param.add(new BasicNameValuePair(Constants.KEY_SEARCH_PARAM2, searchValue));
		param.add(new BasicNameValuePair(Constants.KEY_SEARCH_PARAM3, Constants.VAL_SEARCH_PARAM3));
		param.add(new BasicNameValuePair(Constants.KEY_SEARCH_PARAM4, Constants.VAL_SEARCH_PARAM4));
		param.add(new BasicNameValuePair(Constants.KEY_SEARCH_PARAM5, Constants.VAL_SEARCH_PARAM5));
		return param;
	}

    @Override
    protected void onRequestFailure(final RequestType requestType, int reasonCode)
    {
        // Needs getView to be non-null; the list then shows a no-data message instead of the usual
        // empty text.
        TextView emptyView=((TextView)getView().findViewById(android.R.id.empty));
        emptyView.setText(R.string.no_data_available_text);
        globalsearchListView.setEmptyView(emptyView);
        super.onRequestFailure(requestType, reasonCode);
    }
	@Override
	protected void onRequestCompleted(final RequestType requestType,final String result) {
		super.onRequestCompleted(requestType,result);
		try {
			final JSONObject obj = new JSONObject(result);
			JSONArray searchArray = obj.getJSONArray(Constants.SEARCH_DATA);
			
			// Results are rebuilt on every response. subtype is sized to the whole array; an entry
			// that has a subtype fills the next slot, so subtype lines up with matchList.
			subtype=new int[searchArray.length()];
			macAddressList=new ArrayList<String>();
			matchList =new ArrayList<String>();
			emptyView.setText(R.string.empty_view_text);

			
			// Example: three entries where only the second lacks a subtype give subtype length 3
			// with slots 0 and 1 filled, a matchList of size 2, and an adapter built when the
			// second entry is reached.
			for(int i = 0 ; i < searchArray.length() ; i++)
			{
				final JSONObject jsonObject = searchArray.getJSONObject(i);
				if(jsonObject.has(Constants.SEARCH_SUBTYPE))
				{
					subtype[matchList.size()]=jsonObject.getInt(Constants.SEARCH_SUBTYPE);
					macAddressList.add(jsonObject.getString(Constants.SEARCH_MAC));
					matchList.add(jsonObject.getString(Constants.SEARCH_MATCH));
				}	
				else
				{
					mGlobalSearchAdapter = new GlobalSearchListAdapter(getActivity(),matchList,subtype);
					globalsearchListView.setAdapter(mGlobalSearchAdapter);
				}
			}

		} 
		catch(JSONException e) 
		{
			// A parse error leaves the lists as far as they were filled, and the adapter below is
			// still rebuilt from them.
			Log.e("","Exception Occured while parsing", e);
		}
		// The adapter is rebuilt from the current lists, so an empty result list shows the empty
		// text.
		if(matchList != null){
			mGlobalSearchAdapter = new GlobalSearchListAdapter(getActivity(),matchList,subtype);
			globalsearchListView.setAdapter(mGlobalSearchAdapter);
			globalsearchListView.setEmptyView(emptyView);

		}
	}

	@Override
	public void onItemClick(final AdapterView<?> arg0, final View arg1, final int selectedPosition, final long arg3) {

		if(!isAlreadyAdded)
        {
            ((DashBoardControllerActivity)getActivity()).getgController().pushParentFragment(this);
            isAlreadyAdded = true;
        }

		mGlobalSearchAdapter.notifyDataSetChanged();

        // selectedPosition indexes macAddressList, matchList and subtype together, so the three
        // must stay aligned.
        final String macAddressValue=macAddressList.get(selectedPosition);

		Bundle arg=new Bundle();
            arg.putString(Constants.KEY_ITEM_NAME, matchList.get(selectedPosition));
    		arg.putString(Constants.KEY_MAC_ADDR, macAddressValue);
            arg.putBoolean(Constants.isGlobalSearch, true);

		int subtypePrint=subtype[selectedPosition];
	
		// Codes other than 1 and 2 open no screen, though the parent push above has already
		// happened.
		if(subtypePrint==1)
		{
			// Set before the replace so the next onCreateView of this instance restores the
			// current results.
			setRetainInstance(true);
			final ClientDetailFragment clientDetialFragment = ClientDetailFragment.newInstance();
			clientDetialFragment.setArguments(arg);

			if(clientDetialFragment!=null)
            {
                ((DashBoardControllerActivity)getActivity()).getgController().onCreate(clientDetialFragment);
                // The tag lets the detail fragment be looked up by
                // Constants.GLOBAL_SEARCH_FRAGMENT_TAG afterwards.
                getFragmentManager().beginTransaction().replace(R.id.tabFrameLayout, clientDetialFragment,Constants.GLOBAL_SEARCH_FRAGMENT_TAG)
                        .commitAllowingStateLoss();
            }
		}

		else if(subtypePrint==2)
		{	
			setRetainInstance(true);
			final APDetailFragment apFragment =APDetailFactory.getInstance();
			apFragment.setArguments(arg);
			if(apFragment!=null)
            {
                ((DashBoardControllerActivity)getActivity()).getgController().onCreate(apFragment);
                getFragmentManager().beginTransaction().replace(R.id.tabFrameLayout, apFragment,Constants.GLOBAL_SEARCH_FRAGMENT_TAG)
                        .commitAllowingStateLoss();
            }
		}

	}

	/**
	 * Created for demo Mode
	 */
	private void createArrayForofflineSearch() {

		// Builds two nine-entry lists in the same order as subtypeOffline: one holds each device's
		// MAC, the other the text the query is matched against.
		macAddressListOffline=new ArrayList<String>();
		matchListOffline=new ArrayList<String>();
		macAddressListOffline.add("a4:53:0e:1f:e4:70");
		macAddressListOffline.add("a4:53:0e:22:0a:68");
		macAddressListOffline.add("a4:53:0e:1f:e4:70");
		macAddressListOffline.add("a4:53:0e:22:0a:68");
		macAddressListOffline.add("8c:85:90:8c:90:ba");
		macAddressListOffline.add("8c:85:90:59:5e:98");
		macAddressListOffline.add("36:bb:48:48:bc:84");
		macAddressListOffline.add("20:34:fb:4e:3f:95");
		macAddressListOffline.add("52:0b:8c:61:59:8b");
		
		matchListOffline.add("a4:53:0e:1f:e4:70");
		matchListOffline.add("a4:53:0e:22:0a:68");
		matchListOffline.add("APA453.0E1F.E470");
		matchListOffline.add("APA453.0E22.0A68");
		matchListOffline.add("8c:85:90:8c:90:ba");
		matchListOffline.add("8c:85:90:59:5e:98");
		matchListOffline.add("36:bb:48:48:bc:84");
		matchListOffline.add("20:34:fb:4e:3f:95");
		matchListOffline.add("52:0b:8c:61:59:8b");
	}

	/**
	 * Created for demo Mode
	 */
	private void doSearchOnText(String searchText) {
		
		int count=0;
		// Sized to all nine offline entries, so count cannot run past it; unused slots stay 0.
		subtype=new int[subtypeOffline.length];
		macAddressList=new ArrayList<String>();
		matchList =new ArrayList<String>();
		// Example: query e470 arrives as E470 and matches only APA453.0E1F.E470 at index 2, giving
		// one row with subtype[0] = 2, an AP.
		for(int i=0;i<matchListOffline.size();i++){
			if(matchListOffline.get(i).toUpperCase().contains(searchText)){
				matchList.add(matchListOffline.get(i));
				macAddressList.add(macAddressListOffline.get(i));
				subtype[count]=subtypeOffline[i];
				count++;
			}
		}
		
		// The empty text is reset only when nothing matched, replacing any earlier no-data
		// message.
		if(matchList.size()==0)
			emptyView.setText(R.string.empty_view_text);
		mGlobalSearchAdapter = new GlobalSearchListAdapter(getActivity(),matchList,subtype);
		globalsearchListView.setAdapter(mGlobalSearchAdapter);
		globalsearchListView.setEmptyView(emptyView);
		
	}
}
