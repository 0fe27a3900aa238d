/*
 * Maps a list of colon-separated bookmark strings to rows, each with a title, a subtitle and a
 * checkbox. Checkbox state lives in the public chks array, one slot per bookmark and all false at
 * construction. BookmarkActivity reads that array to decide what to delete. Tapping a row starts
 * VerseActivity at the bookmarked book, chapter and verse.
 */
package project.SimpleBibleTAndroid;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.List;

public class BookmarkAdapter extends BaseAdapter {
    private Context context;
    private All helper;
    private List<String> bookmarks;
    public boolean[] chks;

    public BookmarkAdapter(Context context, List<String> bookmarks) {
        this.context = context;
        this.bookmarks = bookmarks;
        helper = new All(context);
        chks = new boolean[bookmarks.size()];
    }

    @Override
    public int getCount() {
        return bookmarks.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = LayoutInflater.from(context);
        ViewHolder holder;

        if(view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.bookmark_item, null);
            view.setTag(holder);

            holder.title = view.findViewById(R.id.textView1);
            holder.subtitle = view.findViewById(R.id.textView2);
            holder.checkBox = view.findViewById(R.id.checkBox);

        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Both branches must set a colour, because a recycled row view would otherwise keep the
        // previous row's stripe.
        if (position % 2 == 0) {
            //偶数列的背景颜色
            view.setBackgroundColor(Color.argb(100, 236, 236, 236));
        } else {
            //奇数列的背景颜色
            view.setBackgroundColor(Color.WHITE);
        }

        String bm = bookmarks.get(position);
        // Field 0 is parsed as the book number, and fields 2 and 3 are 1-based and become
        // zero-based values on click, so each entry needs at least five fields. For example,
        // "43:A:3:16:txt" shows title "A 3:16" and subtitle "txt", and a click sends number 43,
        // chapter 2 and startPosition 15.
        List<String> bm_inf = helper.explode(bm, ":");
        holder.title.setText(bm_inf.get(1) + " " + bm_inf.get(2) + ":" + bm_inf.get(3));
        holder.subtitle.setText(bm_inf.get(4));

        //バインドイベント
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, VerseActivity.class);
                intent.putExtra("whereFrom", true);
                intent.putExtra("goBack", 2);
                intent.putExtra("number", Integer.parseInt(bm_inf.get(0)));
                intent.putExtra("chapter", Integer.parseInt(bm_inf.get(2))-1);
                intent.putExtra("startPosition", Integer.parseInt(bm_inf.get(3))-1);
                context.startActivity(intent);
            }
        });

        // This row's listener is installed before setChecked below. Restoring state on a recycled
        // view therefore writes chks[position] back to its own value, instead of firing the
        // previous row's listener into another slot.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                chks[position] = b;
            }
        });

        //バインドデータ
        holder.checkBox.setChecked(chks[position]);

        return view;
    }

    private static class ViewHolder {
        TextView title, subtitle;
        CheckBox checkBox;
    }
}
