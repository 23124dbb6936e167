/*
 * Builds the main screen as a five-tab bar, each tab hosting its own group activity started by an
 * Intent. The screen opens on the tab given by the currenttab extra, which defaults to 0. onCreate
 * must read that index before setTabs, because addTab selects tabnum each time it adds a tab.
 */
package kr.pellalix.fgamebox;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TabHost;

public class TabBarActivity extends TabActivity {
    
	public String TAG       = "TabId";
	public Activity act;
	
	int tabnum;
	
	TabHost tabHost;
    
	/**
	 * Constructor
	 */
	public TabBarActivity(){
		
	}
	/**
	 * @param tmpact activity to keep
	 */
	
	public TabBarActivity(Activity tmpact){
		// Android creates activities with the no-argument constructor, so act is set only when
		// code builds this class directly.
		act = tmpact;
	}
	
    /** Called when the activity is first created. */
    
	public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.smtabbar);
        
        tabnum = this.getIntent().getIntExtra("currenttab", 0);
       
        setTabs();
        
        //Keyboard pans the window
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
      
    }
    
    
    private void setTabs()
    {
        // The order of these calls fixes the indexes used by currenttab: 0 is OneGroupActivity and
        // 4 is FiveGroupActivity.
        addTab("1", R.drawable.tab_press01, OneGroupActivity.class);
    	addTab("2", R.drawable.tab_press02, TwoGroupActivity.class);
        addTab("3", R.drawable.tab_press03, ThreeGroupActivity.class);
        addTab("4", R.drawable.tab_press04, FourGroupActivity.class);
        addTab("5", R.drawable.tab_press05, FiveGroupActivity.class);
        
    }
    
    
    private void addTab(String labelId, int drawableId, Class<?> c)
    {
        // Tab Bar Divider
    	tabHost = getTabHost();
        
        // The divider and the tab-change listener are set again for every tab. Each call replaces
        // the previous one with the same effect.
        tabHost.getTabWidget().setDividerDrawable(R.drawable.tab_divider);
        Intent intent = new Intent(this, c);
        TabHost.TabSpec spec = tabHost.newTabSpec("tab" + labelId);
       
        View tabIndicator = LayoutInflater.from(this).inflate(R.layout.tab_indicator, getTabWidget(), false);
        ImageView icon = (ImageView) tabIndicator.findViewById(R.id.icon);
        icon.setImageResource(drawableId);
        
        spec.setIndicator(tabIndicator);
        spec.setContent(intent);
        tabHost.addTab(spec);
    
       tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			public void onTabChanged(String tabId) {
				//Keyboard Hide, Appear
	    		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	    		// Hides the soft keyboard whenever the user switches tabs.
	    		imm.hideSoftInputFromWindow(tabHost.getApplicationWindowToken(), 0);
			}
		});
        
        // This runs after each tab is added. With currenttab 3, only the calls after the fourth
        // tab and later can select it, because TabHost ignores an index beyond the tabs added so
        // far.
        tabHost.setCurrentTab(tabnum);
    }
    
   
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
      super.onConfigurationChanged(newConfig);
    }

}
