package project.SimpleBibleTAndroid;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

/**
 * Adapter that shows one row per verse of a single chapter, with alternating row colors chosen by
 * theme.
 */
public class VerseAdapter extends BaseAdapter{

	private Context context;
	private ArrayList<Verse> verses;
	private boolean isDarkMode;
	private String bookName;
	private String selectedVerse;
	private int textSize;
	private int chapter;
	
	public VerseAdapter(Context context, ArrayList<Verse> verses,String bookName,int chapter,boolean isDarkMode) {
		this.context = context;
		this.verses = verses;
		this.chapter = chapter;
		this.isDarkMode = isDarkMode;
		this.bookName = bookName;

	}
	
	@Override
	public int getCount() {
		return this.verses.size();
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}
	
	/**
	 * Caches the row's two TextViews so recycled rows skip findViewById.
	 */
	static class ViewHolder{
		TextView tv;
		TextView tv2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View view = convertView;
		LayoutInflater inflater=LayoutInflater.from(context);
		
		if(convertView == null){
			holder = new ViewHolder(); 
			view = setRowColor(position,convertView,inflater);
			view.setTag(holder);
			holder.tv = (TextView)view.findViewById(R.id.textView1);
			holder.tv2 = (TextView)view.findViewById(R.id.textView2);
			//set text size
			if(this.textSize > 40) this.textSize = 20;
			
			if(this.textSize >= 40) holder.tv.setTextSize(20.0f);
			// Text sizes are applied only when a row is inflated; recycled rows keep the size set
			// when they were created.
			holder.tv2.setTextSize(this.textSize);
		}else{
			holder = (ViewHolder)convertView.getTag();
			// A null inflater makes setRowColor reuse the recycled view and only recolor it for
			// its new position.
			view = setRowColor(position,convertView,null);
		}
		
		Verse verse = this.verses.get(position);
		
		if(isDarkMode){
			holder.tv.setTextColor(Color.WHITE);
			holder.tv2.setTextColor(Color.WHITE);
		}
		
		// setSelectedVerse must be called before rows are drawn. Example key: book "John",
		// chapter a "3", position 15 gives "John:3:16".
		if(this.selectedVerse.equals(this.bookName+":"+verse.a+":"+(position+1))){
			view.setBackgroundResource(R.drawable.verse_selected_drawable);
			if(isDarkMode){
				holder.tv.setTextColor(Color.BLACK);
				holder.tv2.setTextColor(Color.BLACK);
			}
		}
		// The label uses the position for the verse: chapter 3, position 15 shows "3:16".
		holder.tv.setText(this.chapter+":"+(position+1));
		holder.tv2.setText(verse.b);
		
		return view;
	}
	
// set verse color depend on odd even numbers and themes
	private View setRowColor(int position,View view,LayoutInflater inflater){
		
		if(this.isDarkMode){ // if dark mode is on
			if(inflater!=null) // row layout not yet exist , first time to display rows
				view = inflater.inflate(R.layout.verse_item_01, null);
			
			int colorId = R.color.colorRow02; // even number color
			
			// Position 0 counts as even, so the first row gets colorRow02.
			if(position%2==1){ // odd number color
				colorId = R.color.colorRow01;
			}
			
			view.setBackgroundColor(ContextCompat.getColor(this.context , colorId));
			
		}else{ // if dark mode is off
			if(inflater!=null) // row layout not yet exist , first time to display rows
				view = inflater.inflate(R.layout.verse_item_02, null);
			
			int colorId = R.color.colorRow04; // even number color for light mode
			if(position%2==1) // odd number color for light mode
				colorId = R.color.colorRow03;
			
			view.setBackgroundColor(ContextCompat.getColor(this.context , colorId));
		}
		
		return view;
	}
	
	
	public void setSelectedVerse(String selectedVerse){
		this.selectedVerse = selectedVerse;
	}
	
	public void setTextSize(int size){
		this.textSize = size;
	}
	

}
