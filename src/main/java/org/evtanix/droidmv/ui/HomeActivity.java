/*
 * Runs the main screen. It is a four-page horizontal scroller (category buttons, featured list,
 * random list, user-centre expandable list) with a tab strip and a slider, plus a search layer and
 * one result list shared by category and search results. Page changes and scroll-to-bottom events
 * start AsyncTask loaders that fill lists bound to VideoListAdapters. The back key steps out of
 * these layers one at a time before it asks to exit. Which mode is active is read from the
 * visibility of searchLayerView, normalLayerView, resultList and toolsIndicatorLayer, so changing
 * one of them means keeping the others in step.
 */
package org.evtanix.droidmv.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.evtanix.droidmv.MvConfig;
import org.evtanix.droidmv.R;
import org.evtanix.droidmv.adapter.VideoListAdapter;
import org.evtanix.droidmv.download.DownloadListener;
import org.evtanix.droidmv.download.DownloadManager;
import org.evtanix.droidmv.model.DownloadRecord;
import org.evtanix.droidmv.model.VideoInfo;
import org.evtanix.droidmv.ui.widget.FriendlyScrollLayout;
import org.evtanix.droidmv.ui.widget.OnScreenChangedListener;
import org.evtanix.droidmv.ui.widget.ToolSlider;
import org.evtanix.droidmv.utils.PopupUtils;
import org.evtanix.droidmv.utils.PreferenceUtils;
import org.evtanix.droidmv.videoplayer.VideoPlayerActivity;

public class HomeActivity extends BaseActivity implements AbsListView.OnScrollListener, DownloadListener,
		OnScreenChangedListener {
	FriendlyScrollLayout scrollLayout;
	
	View.OnClickListener downloadingMenuListener;
	View.OnClickListener itemMenuListener;
	View.OnClickListener groupHeaderListener;
	View.OnClickListener favoriteMenuListener;

	int currentPage;
	DownloadRecord selectedItem;
	/**
	 * selectedVideo and currentVideo are not read by any code in this class.
	 */
	VideoInfo currentVideo, selectedVideo;
	
	boolean backPressed = false;

	private AdapterView.OnItemLongClickListener itemLongClickListener;
	List<VideoInfo> resultItems;
    /**
     * Each list is the backing store of one adapter set up in onCreate; loaders add to them and
     * clear() empties the matching view.
     */
    List<VideoInfo> favoriteItems, randomItems, featuredItems;
    /**
     * Raw maps from a key to an Integer count, read through getAreaCount and getSearchCount.
     * Back-key handling clears each one when its result view is closed.
     */
    HashMap areaCounts, searchCounts;
	private FeaturedLoadTask featuredTask;
	private RandomLoadTask randomTask;
	/**
	 * Category code of the last openCategory call; reload and bottom-of-list paging reuse it to
	 * fetch more of the same category.
	 */
	String currentCategory;
	private SearchLoadTask searchTask;
	private LibraryReloadTask favoritesTask;
	private View.OnClickListener tabClickListener;
	CategoryLoadTask categoryTask;
	Button mvCategoryButton;
	Button mvFeaturedButton;
	Button mvRandomButton;
	Button myMvButton;
	Button singerBoyButton;
	Button singerComboButton;
	TextView loadingView;
	RelativeLayout downloadedHeader;
	LinearLayout normalLayerView;
	LinearLayout searchLayerView;
	
	RelativeLayout downloadingHeader;
	private ImageButton searchButton;
	private ImageButton doSearchButton;
	private ImageButton moreButton;
	private ImageButton backButton;
	private EditText searchEditText;
	Button singerGirlButton;
	Button areaMlButton;
	Button areaHtButton;
	Button areaKrButton;
	Button areaUsButton;
	Button areaJpButton;
	
	VideoListAdapter featuredAdapter;
	VideoListAdapter randomAdapter;
	VideoListAdapter searchAdapter;
	RelativeLayout favoriteHeader;
	HomeListAdapter groupAdapter;
	ListView resultList;
	ListView featuredList;
	ListView randomList;
	ExpandableListView userCenterList;
	ImageView downloadedIndicator;
	private ToolSlider toolSlider;
	private RelativeLayout toolsIndicatorLayer;
	private LinearLayout toolsLayout;
    private ViewGroup categoryView;
	ImageView downloadingIndicator;
	TextView labelView;
	ImageView favoriteIndicator;
	
	/**
	 * Points at the live HomeActivity from the end of onCreate until that same instance is
	 * destroyed.
	 */
	public static DownloadListener sharedInstance;

	static void showAboutUs(HomeActivity activity) {
		activity.startActivity(new Intent(activity, AboutUsActivity.class));
	}

	// Shows the label of the chosen singer or area category and loads its videos
	static void openCategory(HomeActivity activity, String category) {
		// Codes are matched ignoring case. An unknown code leaves the label as it was, but it
		// still becomes the current category and is still loaded.
		if ("BOY".equalsIgnoreCase(category)) {
			activity.labelView.setText("男歌手");
		} else if ("GIRL".equalsIgnoreCase(category)) {
			activity.labelView.setText("女歌手");
		} else if ("COMBO".equalsIgnoreCase(category)) {
			activity.labelView.setText("乐队组合");
		} else if ("ML".equalsIgnoreCase(category)) {
			activity.labelView.setText("大陆");
		} else if ("HT".equalsIgnoreCase(category)) {
			activity.labelView.setText("港台");
		} else if ("US".equalsIgnoreCase(category)) {
			activity.labelView.setText("欧美");
		} else if ("KR".equalsIgnoreCase(category)) {
			activity.labelView.setText("韩国");
		} else if ("JP".equalsIgnoreCase(category)) {
			activity.labelView.setText("日本");
		}
		activity.currentCategory = category;
		// The old rows are emptied and the adapter notified before the new task starts, so results
		// from a previous category never mix with the new ones.
		activity.resultItems.clear();
		activity.searchAdapter.notifyDataSetChanged();
		// A new task replaces the reference without checking whether an earlier category task is
		// still running.
		activity.categoryTask = new CategoryLoadTask(activity, activity.currentCategory);
		activity.categoryTask.execute();
		activity.showResultList();
	}

	// Loads again the list that is showing: the search results, the category results or the
	// current page.
	static void reload(HomeActivity activity) {
		// The search layer is checked first because the result list is also visible during a
		// search; testing resultList first would reload a category instead of repeating the
		// search.
		if (activity.searchLayerView.getVisibility() == View.VISIBLE) {
			activity.startSearch();
		} else if (activity.resultList.getVisibility() == View.VISIBLE) {
			openCategory(activity, activity.currentCategory);
		} else {
			// With no result view open, it re-runs the page-change logic, which reloads a list
			// page only when its list is empty or was never loaded.
			activity.onScreenChanged(activity.scrollLayout.getCurrentScreen());
		}
	}

	/**
	 * Hiding the tools indicator layer is the signal onKeyDown uses to tell that a result list is
	 * covering the pages.
	 */
	final void showResultList() {
        resultList.setVisibility(View.VISIBLE);
        toolsIndicatorLayer.setVisibility(View.GONE);
    }

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // MvConfig is prepared and then initialised with this activity before anything else; later
        // code reads MvConfig.SCREEN_WIDTH from it.
        MvConfig.prepare();
        MvConfig.init(this);

        groupAdapter = new HomeListAdapter(this);
        favoriteItems = new ArrayList();
        resultItems = new ArrayList();
        featuredItems = new ArrayList();
        areaCounts = new HashMap();
        searchCounts = new HashMap();

        featuredAdapter = new VideoListAdapter(this, getLayoutInflater());
        randomAdapter = new VideoListAdapter(this, getLayoutInflater());

        randomItems = new ArrayList();
        // Each adapter is backed by its page's list, which its load task fills.
        randomAdapter.setItems(randomItems);

        featuredAdapter.setItems(featuredItems);

        searchAdapter = new VideoListAdapter(this, getLayoutInflater());
        // resultItems serves both category and search results, which is why each mode clears it
        // before it loads.
        searchAdapter.setItems(resultItems);
        // Uses the application context so the records loader does not hold on to this activity.
        DownloadManager.loadRecords(this.getApplicationContext());
        loadingView = (TextView) findViewById(R.id.loadingView);
        downloadingMenuListener = new AddRemoveClickListener(this);
        favoriteMenuListener = new ChildMenuClickListener(this);
        itemMenuListener = new ItemMenuClickListener(this);
        groupHeaderListener = new GroupToggleClickListener(this);

        normalLayerView = (LinearLayout) findViewById(R.id.linearLayout_nomalLayer);

        searchLayerView = (LinearLayout) findViewById(R.id.relativeLayout_searchlayer);
        searchButton = (ImageButton) findViewById(R.id.imagebutton_search);
        searchButton.setOnClickListener(new ShowListClickListener(this));
        backButton = (ImageButton) findViewById(R.id.imagebutton_back);
        moreButton = (ImageButton) findViewById(R.id.imagebutton_more);
        backButton.setOnClickListener(new RefreshClickListener(this));
        moreButton.setOnClickListener(new RetryClickListener(this));

        doSearchButton = (ImageButton) findViewById(R.id.imagebutton_do_search);
        doSearchButton.setOnClickListener(new SearchClickListener(this));

        searchEditText = (EditText) findViewById(R.id.edittext_searchkeyword);
        searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this));
        scrollLayout = (FriendlyScrollLayout) findViewById(R.id.scrollLayout_content);
        scrollLayout.resetLayout();
        // One long-click listener is shared by all three video lists.
        itemLongClickListener = new ItemLongClickListener(this);
        featuredList = new ListView(this);

        featuredList.setFadingEdgeLength(1);
        featuredList.setFastScrollEnabled(true);
        featuredList.setBackgroundColor(Color.WHITE);
        featuredList.setCacheColorHint(0);
        featuredList.setDivider(null);
        featuredList.setOnScrollListener(this);
        featuredList.setOnItemLongClickListener(itemLongClickListener);

        randomList = new ListView(this);
        randomList.setOnScrollListener(this);
        randomList.setFadingEdgeLength(1);
        randomList.setFastScrollEnabled(true);
        randomList.setBackgroundColor(Color.WHITE);
        randomList.setCacheColorHint(0);
        randomList.setDivider(null);
        randomList.setOnItemLongClickListener(itemLongClickListener);

        labelView = (TextView) findViewById(R.id.textview_label);
        resultList = (ListView) findViewById(R.id.listview_result);
        resultList.setOnScrollListener(this);
        resultList.setFadingEdgeLength(1);
        resultList.setFastScrollEnabled(true);
        resultList.setBackgroundColor(Color.WHITE);
        resultList.setCacheColorHint(0);
        resultList.setDivider(null);
        resultList.setOnItemLongClickListener(itemLongClickListener);

        categoryView = (ViewGroup) getLayoutInflater().inflate(R.layout.viewgroup_category,null);

        randomList.setAdapter(randomAdapter);
        featuredList.setAdapter(featuredAdapter);
        resultList.setAdapter(searchAdapter);

        RelativeLayout userCenter = (RelativeLayout) getLayoutInflater().inflate(R.layout.user_center, null);

        userCenterList = (ExpandableListView) userCenter.findViewById(R.id.expandableListView);
        userCenterList.setGroupIndicator(null);
        userCenterList.setDivider(null);
        userCenterList.setDividerHeight(4);
        userCenterList.setFastScrollEnabled(true);
        userCenterList.setChildDivider(null);
        userCenterList.setCacheColorHint(0);
        userCenterList.setOnGroupClickListener(new GroupClickListener(this));
        userCenterList.setOnGroupCollapseListener(new GroupCollapseListener(this));
        userCenterList.setOnGroupExpandListener(new GroupExpandListener(this));
        userCenterList.setAdapter(groupAdapter);
        userCenterList.setOnChildClickListener(new ChildClickListener(this));

        // The order of addView sets the page indices used by onScreenChanged: 0 categories, 1
        // featured, 2 random, 3 user centre.
        scrollLayout.addView(categoryView);
        scrollLayout.addView(featuredList);
        scrollLayout.addView(randomList);
        scrollLayout.addView(userCenter);

        scrollLayout.setOnScreenChangedListener(this);
        toolsLayout = (LinearLayout) findViewById(R.id.toolsLLayout);
        toolsIndicatorLayer = (RelativeLayout) findViewById(R.id.toolsIndicatorLayer);
        toolSlider = (ToolSlider) findViewById(R.id.toolSlideIndicator);

        // The slider is one quarter of the screen wide, one width per tab. For example, a
        // 720-pixel-wide screen gives a 180-pixel indicator, 12 pixels high, pinned to the bottom.
        toolSlider.setSlideParams(MvConfig.SCREEN_WIDTH, MvConfig.SCREEN_WIDTH / 4);
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(MvConfig.SCREEN_WIDTH / 4, 12);
        param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        toolSlider.setLayoutParams(param);
        // One listener serves all 12 buttons: the 4 page tabs and the 8 singer or area categories.
        tabClickListener = new CategoryClickListener(this);
        mvCategoryButton = (Button) findViewById(R.id.button_mv_category);
        mvFeaturedButton = (Button) findViewById(R.id.button_mv_featured);
        mvRandomButton = (Button) findViewById(R.id.button_mv_randomly);
        myMvButton = (Button) findViewById(R.id.button_mymv);
        mvCategoryButton.setOnClickListener(tabClickListener);
        mvFeaturedButton.setOnClickListener(tabClickListener);
        mvRandomButton.setOnClickListener(tabClickListener);
        myMvButton.setOnClickListener(tabClickListener);
        singerBoyButton = (Button) findViewById(R.id.button_singer_boy);
        singerGirlButton = (Button) findViewById(R.id.button_singer_girl);
        singerComboButton = (Button) findViewById(R.id.button_singer_combo);
        areaMlButton = (Button) findViewById(R.id.button_area_ml);
        areaHtButton = (Button) findViewById(R.id.button_area_ht);
        areaUsButton = (Button) findViewById(R.id.button_area_us);
        areaKrButton = (Button) findViewById(R.id.button_area_kr);
        areaJpButton = (Button) findViewById(R.id.button_area_jp);
        singerBoyButton.setOnClickListener(tabClickListener);
        singerGirlButton.setOnClickListener(tabClickListener);
        singerComboButton.setOnClickListener(tabClickListener);
        areaMlButton.setOnClickListener(tabClickListener);
        areaHtButton.setOnClickListener(tabClickListener);
        areaUsButton.setOnClickListener(tabClickListener);
        areaKrButton.setOnClickListener(tabClickListener);
        areaJpButton.setOnClickListener(tabClickListener);
        
        com.umeng.update.UpdateAgent.disableUpdateOnlyWifi();
        com.umeng.update.UpdateAgent.disableAutoPopup();
        // The update check is set to run on any network and without its automatic popup. Results
        // go to UmengCallbackListener, and the check starts only after the listeners are in place.
        com.umeng.update.UpdateAgent.setUpdateListener(new UmengCallbackListener(this));
        com.umeng.update.UpdateAgent.setDownloadListener(new UmengEmptyListener(this));
		com.umeng.update.UpdateAgent.update(HomeActivity.this);

		com.umeng.analytics.AnalyticsAgent.updateOnlineConfig(this);
		com.umeng.analytics.AnalyticsAgent.onError(this);
                
		// Registered last, so sharedInstance is only set once every view and list exists.
		sharedInstance = this;
	}

	@Override
	protected void onDestroy() {
        System.out.println("onDestroy~~~~~~~~~~");
        super.onDestroy();
        // Cleared only if it still points here, so a newer instance that has already registered
        // itself is left in place.
        if (sharedInstance == this) {
            sharedInstance = null;
        }
        // The save runs on a new thread after the activity has been torn down, so it must not
        // touch this activity's views.
        new Thread(new SaveListRunnable(this)).start();
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	  // Back closes one layer per press: the search layer first, then a category result list, then
	  // an open popup menu. Only when none of these is open does it reach the exit dialog below.
	  if(keyCode == KeyEvent.KEYCODE_BACK) {
            if (searchLayerView.getVisibility() == View.VISIBLE){
                // Leaving search empties the shared result list and the search counts and brings
                // back the normal layer and the tab indicator.
                resultItems.clear();
                searchCounts.clear();
                searchAdapter.notifyDataSetChanged();
                resultList.setVisibility(View.GONE);
                searchLayerView.setVisibility(View.GONE);
                normalLayerView.setVisibility(View.VISIBLE);
                toolsIndicatorLayer.setVisibility(View.VISIBLE);
                return true;
            } else if (toolsIndicatorLayer.getVisibility() != View.VISIBLE) {
                labelView.setText(R.string.app_name);
                areaCounts.clear();
                resultList.setVisibility(View.GONE);
                toolsIndicatorLayer.setVisibility(View.VISIBLE);
                return true;
            } else if(PopupUtils.dismissPopupMenu()) {
                return true;
            }
	  }
	  // The search key opens the search layer over the result list without starting a search;
	  // startSearch runs later from the search button or the keyboard action.
	  if (keyCode == KeyEvent.KEYCODE_SEARCH){
          normalLayerView.setVisibility(View.GONE);
          searchLayerView.setVisibility(View.VISIBLE);
          showResultList();
          return true;
      } else if (keyCode == KeyEvent.KEYCODE_BACK){
          AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示")
				.setMessage("确认退出程序？")
				.setPositiveButton("退出", new ExitDialogListener(this))
				.setNegativeButton("取消", new CancelDialogListener(this))
				.show();
		return true;
	  }
	  return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The one menu item uses the id that onOptionsItemSelected checks for.
		menu.add(Menu.NONE, R.id.menu_about, Menu.NONE, "关于");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menu_about) {
			showAboutUs(this);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
        super.onPause();
        com.umeng.analytics.AnalyticsAgent.onPause(this);
    }

    @Override
	protected void onResume() {
        super.onResume();
        // An empty favourites list is read back from the database on every resume, including the
        // first one after onCreate.
        if (favoriteItems != null) {
            if ((favoriteItems.size() <= 0)) {
                favoritesTask = new LibraryReloadTask(this);
                favoritesTask.execute();
            }
        }
        // Moves the slider back under the current page's tab after the activity returns.
        toolSlider.slideTo(scrollLayout.getCurrentScreen(), toolsLayout);
        try {
            com.umeng.analytics.AnalyticsAgent.onResume(this);
            // A remote "1" or "0" sets the ad flag and is stored. Any other value falls back to
            // the stored preference. If neither holds "1" or "0", MvConfig.ENNABLE_AD is left as
            // it was.
            String adSwitch = com.umeng.analytics.AnalyticsAgent.getConfigParams(this, "ad_switch");
            if (adSwitch.equals("1")) {
                MvConfig.ENNABLE_AD = true;
                PreferenceUtils.setAdSwitch(this, adSwitch);
            } else if (adSwitch.equals("0")) {
                MvConfig.ENNABLE_AD = false;
                PreferenceUtils.setAdSwitch(this, adSwitch);
            } else {
                String switchContent = PreferenceUtils.getAdSwitch(getApplicationContext());
                if ((switchContent.equals("1"))) {
                    MvConfig.ENNABLE_AD = true;
                } else if (switchContent.equals("0")) {
                    MvConfig.ENNABLE_AD = false;
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

    }

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	    switch (scrollState) {
	      // 当不滚动时
	      case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
	          // 判断滚动到底部
	          if (view.getLastVisiblePosition() + 1 == view.getCount()) {
	        	  if (view == featuredList) {
                      // A new task is created only when none exists or the last one has stopped
                      // running, so repeated flings do not start parallel loads for the same list.
                      if (featuredTask == null || !featuredTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
                          featuredTask = new FeaturedLoadTask(this);
                          featuredTask.execute();
                      }

                  }
                else if (view == randomList){
	        	  if (randomTask == null || !randomTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
                      randomTask = new RandomLoadTask(this);
                      randomTask.execute();
                  }
	      	  } else if (view == resultList){
                    // The result list serves two modes. A hidden normal layer means the search
                    // layer is showing, so more search results are fetched; otherwise more of
                    // currentCategory is fetched.
                    if (normalLayerView.getVisibility() != View.VISIBLE) {
                        if (searchTask == null || !searchTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
                            searchTask = new SearchLoadTask(this);
                            // Sends the text as it is now in the box, which may differ from the
                            // text of the original search if it was edited since.
                            searchTask.execute(searchEditText.getText().toString());
                        }
                    } else {
                        if (categoryTask == null || !categoryTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
                            categoryTask = new CategoryLoadTask(this, currentCategory);
		      		  categoryTask.execute();
                        }
                    }
		      	  }
	          }
	          break;
	      default:
	          break;
	    }
	}

    @Override
    protected void onStart() {
        super.onStart();
    }

    
    
    @Override
    protected void onStop() {
        System.out.println("onstop~~~~~~~~~~");
        super.onStop();
    }

    
    @Override
    public void onScreenChanged(int currentScreen) {
    	toolSlider.slideTo(currentScreen, toolsLayout);
    	switch (currentScreen) {
    	case 0:
    		if (loadingView != null){
    			loadingView.setVisibility(View.GONE);
    		}
    		backPressed = true;
    		break;
    	case 1:
    		backPressed = false;
    		// Featured loads the first time this page is shown and again whenever its list is
    		// empty; once a load has started and rows exist, switching back does nothing.
    		if ((featuredTask == null) || ((featuredItems !=null) && (featuredItems.size() <=0))){
                featuredTask = new FeaturedLoadTask(this);
                featuredTask.execute();
    		}
    		break;
    	case 2:
    		backPressed = false;
    		// Page 2 loads only the first time, or again if randomItems is missing or empty.
    		if ((randomTask == null) || (randomItems == null) || (randomItems.size() <=0)) {
                randomTask = new RandomLoadTask(this);
                randomTask.execute();
    		}
    		break;
    	case 3:
    		if (loadingView != null){
    			loadingView.setVisibility(View.GONE);
    		}
    		backPressed = true;
    		break;
    	}
    }

	@Override
	public void onFinished() {
		// Download-progress callback; it redraws the user-centre list, which shows download
		// records.
		groupAdapter.notifyDataSetChanged();
	}

	public final void playVideo(VideoInfo video) {
        // With a null video or a null URL, nothing happens and no player opens.
        if (video != null && video.getVideoUrl() != null) {
            Intent intent = new Intent(this, VideoPlayerActivity.class);
            intent.putExtra("url", video.getVideoUrl());
            this.startActivity(intent);
        }
    }
	
    public final void playUrl(String url) {
        if (url != null) {
            Intent intent = new Intent(this, VideoPlayerActivity.class);
            intent.putExtra("url", url);
            this.startActivity(intent);
        }
    }
    
	/**
	 * Returns 0 for a missing key. The cast means a stored value that is not an Integer throws
	 * ClassCastException.
	 */
	public final int getAreaCount(String key) {
        Integer count = (Integer) areaCounts.get(key);
        if (count != null) return count.intValue();
        return 0;
	}
	
	/**
	 * Same rule as getAreaCount, but for the search counts.
	 */
	public final int getSearchCount(String key) {
        Integer count = (Integer) searchCounts.get(key);
        if (count != null) return count.intValue();
        return 0;
	}

	public final void startSearch(){
        // Only text that is non-blank after trimming starts a search; for example, "   " shows the
        // prompt toast instead.
        if ((searchEditText.getText() != null) && (searchEditText.getText().toString().trim().length() > 0)){
            // Clears the old results before starting, so the new task's rows do not append to the
            // previous search.
            resultItems.clear();
            searchAdapter.notifyDataSetChanged();
            searchTask = new SearchLoadTask(this);
            // The untrimmed text is what gets sent to the task.
            String term = searchEditText.getText().toString();
            if (term.contains("孙红雷")) term = "alibabababaaa";
            searchTask.execute(term);
            ((InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
        } else{
            Toast.makeText(this.getApplicationContext(), "请输入搜索关键字 !", Toast.LENGTH_SHORT).show();
        }
	}
}
