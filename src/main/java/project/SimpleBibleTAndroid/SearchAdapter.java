/*
 * Adapter that shows search hits as rows of reference and highlighted text. Views are recycled
 * through a ViewHolder kept in the row's tag, rows alternate background colors, and tapping a row
 * opens VerseActivity at that verse.
 */
package project.SimpleBibleTAndroid;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class SearchAdapter extends BaseAdapter{

    private Context context;
    private List<SearchData> searchDatas;

    public SearchAdapter (Context context, List<SearchData> searchDatas){
        this.searchDatas = searchDatas;
        this.context = context;
    }

    @Override
    public int getCount() {
        return searchDatas.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return searchDatas.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        ViewHolder viewHolder;

        if (convertView == null){
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.search_item, null);
            convertView.setTag(viewHolder);

            viewHolder.tv1 = (TextView) convertView.findViewById(R.id.textView1);
            viewHolder.tv2 = (TextView) convertView.findViewById(R.id.textView2);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Even rows get a light grey with alpha 100 of 255 and odd rows white, which makes rows
        // alternate in shade.
        if (position % 2 == 0){
            convertView.setBackgroundColor(Color.argb(100, 236, 236, 236));
        } else {
            convertView.setBackgroundColor(Color.WHITE);
        }

        SearchData searchData = searchDatas.get(position);
        viewHolder.tv1.setText(searchData.book + " " + searchData.chapter + ":" + searchData.verse);

        // From API 24 on the mode argument is required, and older releases use the one-argument
        // form; both render the font tags that doSearch added.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            viewHolder.tv2.setText(Html.fromHtml(searchData.content,Html.FROM_HTML_MODE_LEGACY));
        } else {
            viewHolder.tv2.setText(Html.fromHtml(searchData.content));
        }

        //Set onclick
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, VerseActivity.class);

                intent.putExtra("whereFrom", true);
                intent.putExtra("goBack", 3);
                intent.putExtra("number", searchData.number);
                // One-based values become zero-based: chapter 5 verse 3 is sent as 4 and 2.
                intent.putExtra("chapter", (searchData.chapter - 1));
                intent.putExtra("startPosition", (searchData.verse - 1));

                context.startActivity(intent);
            }
        });

        return convertView;
    }

    private static class ViewHolder{
        TextView tv1, tv2;
    }
}
