package kr.pellalix.fgamebox;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.owl.app.cms.util;

/**
 * Adapter over the strings in categories. Each row opens a list screen inside OneGroupActivity's
 * group, and the row position decides which screen.
 */
public class categoryBestListAdapter extends BaseAdapter {
	public String TAG = "listAdapter";
   	public int listCount = 0; 

    String genre = null;
	public util cmsutil = new util();  
	Context mContext;
	int mListLayout;
	LayoutInflater inflater;
    String[] categories;
	public categoryBestListAdapter(Context tContext,  int listLayout, String[] categories ) {
		mContext = tContext;
		mListLayout = listLayout;
		this.categories = categories;
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// A null array leaves listCount at 0, so the list has no rows and getView never indexes
		// categories.
		if ( categories != null )
			listCount = categories.length;
	}

    public int getCount() {
        return listCount;
    }

    /**
     * Returns the position itself, not the category string.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

	public View getView(int position,  View convertView, ViewGroup parent) {
		// 현재 화면에 보여질 리스트 아이템의 고유 ID를 매개변수로 받아서 고유 모양이 연결된 view 객체를 얻어 냅니다.
		//  public View inflate (int resource, ViewGroup root, boolean attachToRoot)
		//  rootView – 만일 1번째 파라미터로 지정된 resource view 객체가 배치된 자식 element 일 경우 설정해줌.
		//  attachToRoot – resource 의 상위 root Layout View 인 rootView 로 부터 resource view 가 속할지를 결정.(true or false), null 이면 무시.

		// The bold typeface is set only when a row is first inflated; recycled views keep it.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.row_list_setting, parent, false);
	        TextView category_subject = (TextView) convertView.findViewById(R.id.textView1);
	        category_subject.setTypeface(CacheManager2.getBoldFont(category_subject));
		}
		
		//중첩생성을 방지하기 위하여 기존에 생성된 뷰를 재사용

        // 함수 매개변수로 전달된 position 값은 현재 어댑터터가 가르키는 포지션을 의미하므로
		// 이 포지션을 이용하여 리스트 아이템 뷰에 보여질 데이터와 이미지 리소스를 얻는다.
		TextView category_subject = (TextView) convertView.findViewById(R.id.textView1);
        category_subject.setText(categories[position]);
     
        // Rows 1 and 2 are the ones detailInfo sends to SeriesList and CategoryEscapeList. The
        // else branch is needed because a recycled view may still show sclip from an earlier row.
        if (position == 1 || position == 2) {
        	ImageView sclip = (ImageView) convertView.findViewById(R.id.sclip);
    	   	sclip.setVisibility(View.VISIBLE);
        } else {
        	ImageView sclip = (ImageView) convertView.findViewById(R.id.sclip);
    	   	sclip.setVisibility(View.GONE);
        }
	   	
		// 목록 클릭
   	   	convertView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				detailInfo(position);
	      		}
		});
   	   	
   	   	// 상세보기 버튼
	   	ImageButton detailBtn = (ImageButton) convertView.findViewById(R.id.detailBtn);
	   	detailBtn.setOnClickListener(new View.OnClickListener() {
	   		@Override
	   		public void onClick(View v) {
	   			detailInfo(position);
	   		}
	   	}); 
        
        return convertView;
    }
	
	/**
	   * 목록 상세보기
	   * @param position 
	   */
	public void detailInfo(int position) {
        View view;
        Activity actNext;
        if ( position == 1) {
		   	actNext  = cmsutil.findAct(mContext, mContext.getPackageName()+".SeriesList");       		 
		} else if (position == 2) {
  			actNext  = cmsutil.findAct(mContext, mContext.getPackageName()+".CategoryEscapeList");
		} else {
			actNext  = cmsutil.findAct(mContext, mContext.getPackageName()+".BestGameList");      		 
		}
        // If no activity is found under that name, the click does nothing.
        if (actNext != null) {
        	try {  
        		Intent intent = new Intent(mContext, actNext.getClass());
        		intent.putExtra("tabId", "tab1");
        		intent.putExtra("sort", categories[position]);
        		intent.putExtra("sorten", categories[position]);

        		// Every launch uses the id "sort". With CLEAR_TOP, the activity already started
        		// under that id is replaced rather than stacked, and its decor view becomes the
        		// group's shown view.
        		view = OneGroupActivity.group.getLocalActivityManager().startActivity("sort", 
        				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();

        		OneGroupActivity.group.replaceView(view);
        	} catch (Exception e1)  {
        		// Failures are only logged, so the current screen stays in place.
        		Log.e("Error reading file", e1.toString());	
        	}
        }   
	}
	
}
