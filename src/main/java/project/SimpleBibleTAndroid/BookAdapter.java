/*
 * Fills a list with book names from a list of BookData. It reuses row views through a holder kept
 * in each row's tag and shades even rows grey. Tapping a row saves the testament flag and row
 * position in the BASIC_PARAMS preferences, then opens ChapterActivity with the book number as the
 * "number" extra.
 */
package project.SimpleBibleTAndroid;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class BookAdapter extends BaseAdapter {
    ArrayList<BookData> bookDates;
    Context context;
    boolean testament;
    SharedPreferences sp;
    All all;
    public BookAdapter(Context context,ArrayList<BookData> bookDates,boolean testament){
        this.context=context;
        this.bookDates=bookDates;
        this.testament=testament;
        all= new All(this.context);
        sp= context.getSharedPreferences("BASIC_PARAMS", Context.MODE_PRIVATE);
    }
    @Override
    public int getCount() {
        return bookDates.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater li=LayoutInflater.from(this.context);
        ViewHolder vh = null;
        // A new row is inflated and its TextView cached in a ViewHolder tag; a recycled row reuses
        // the tag from its earlier bind, so findViewById runs only for new rows.
        if(convertView==null){
            vh=new ViewHolder();
            convertView=li.inflate(R.layout.book_item,null);
            convertView.setTag(vh);
            vh.tv=(TextView)convertView.findViewById(R.id.textView);
        }else{
            vh=(ViewHolder)convertView.getTag();
        }

        // Even positions get a translucent light grey and odd ones white; both branches set a
        // color, so a recycled row never keeps the stripe of its old position.
        if(position%2==0){
            convertView.setBackgroundColor(Color.argb(100,236,236,236));
        }else{
            convertView.setBackgroundColor(Color.WHITE);
        }
        //设置当前条目数据
        BookData bookData=bookDates.get(position);
        vh.tv.setText(bookData.name);
        //绑定事件和参数
        convertView.setOnClickListener(v -> {
            // The listener is replaced on every bind, so a recycled row opens the book it now
            // shows.
            Intent intent=new Intent(context,ChapterActivity.class);
            intent.putExtra("number", bookData.number);
            sp.edit().putBoolean("sTestament",testament).apply();
            sp.edit().putInt("sPosition",position).apply();
            context.startActivity(intent);
        });
        return convertView;
    }
    private static class ViewHolder{
        TextView tv;
    }
}
