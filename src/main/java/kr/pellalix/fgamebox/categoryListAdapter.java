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
import android.widget.TextView;

import com.owl.app.cms.util;

/**
 * Inflates the layout passed in, which must contain category_subject and categoryDetailBtn. Every
 * row opens SortGameList.
 */
public class categoryListAdapter extends BaseAdapter {
	public String TAG = "listAdapter";
   	public int listCount = 0; 

    String genre = null;
	public util cmsutil = new util();  
	Context mContext;
	int mListLayout;
	LayoutInflater inflater;
    String[] categories;
	public categoryListAdapter(Context tContext,  int listLayout, String[] categories ) {
		mContext = tContext;
		mListLayout = listLayout;
		this.categories = categories;
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// A null array leaves listCount at 0, so getView never indexes categories.
		if ( categories != null )
			listCount = categories.length;
	}

    public int getCount() {
        return listCount;
    }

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

		// The typeface is set only on inflation; recycled rows keep it.
		if(convertView == null){
			convertView = inflater.inflate(mListLayout, parent, false);
	        TextView category_subject = (TextView) convertView.findViewById(R.id.category_subject);
	        category_subject.setTypeface(CacheManager2.getBoldFont(category_subject));
		}
		
		//중첩생성을 방지하기 위하여 기존에 생성된 뷰를 재사용

        // 함수 매개변수로 전달된 position 값은 현재 어댑터터가 가르키는 포지션을 의미하므로
		// 이 포지션을 이용하여 리스트 아이템 뷰에 보여질 데이터와 이미지 리소스를 얻는다.
		TextView category_subject = (TextView) convertView.findViewById(R.id.category_subject);
        category_subject.setText(categories[position]);
     
        
        
		//리스트목록
   	   	convertView.setOnClickListener(new View.OnClickListener() {
			// Set on every bind so a recycled row opens its current position, not the one it was
			// built for.
			public void onClick(View v) {
				detailInfo(position);
	      		}
		});
   	   	
   	   	// 상세보기 버튼
	   	ImageButton detailBtn = (ImageButton) convertView.findViewById(R.id.categoryDetailBtn);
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
        Activity actNext = cmsutil.findAct(mContext, mContext.getPackageName()+".SortGameList");
        if (actNext != null) {
	   		Intent intent = new Intent(mContext, actNext.getClass());
	   		intent.putExtra("tabId", "tab1");
	   		intent.putExtra("sort", categories[position]);
	   		intent.putExtra("sorten", categories[position]);
			Log.i("genre",categories[position]);
	   		// The id "sort" with CLEAR_TOP replaces the earlier activity under that id instead of
	   		// stacking a new one.
	   		view = OneGroupActivity.group.getLocalActivityManager().startActivity("sort", 
	           		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();

	   		OneGroupActivity.group.replaceView(view);
        }   
	}
	
}
