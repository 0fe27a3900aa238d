/*
 * Shows one row per chapter of a single book, each with a numbered label and an optional title
 * read from a JSON array in assets. Tapping a row opens VerseActivity for that chapter. Titles are
 * loaded once in the constructor. A missing file, a parse error or an out-of-range index each fall
 * back to an empty string, so rows still render without title data.
 */
package project.SimpleBibleTAndroid;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class ChapterAdapter extends BaseAdapter {
    private final Context context;
    private final BookData bookData;

    private final All helper;
    private final List<String> chpTitles; // 可能為空

    public ChapterAdapter(Context context, BookData bookData) {
        this.context = context;
        this.bookData = bookData;
        this.helper = new All(context);
        this.chpTitles = loadChapterTitles(bookData.initial);
    }

    @Override
    public int getCount() {
        // The row count is the book's chapter count, so position runs from 0 to count − 1. Both
        // the chapter number shown and the one sent on click are derived from it.
        return bookData.count;
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override public long getItemId(int i) {return i;}

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if(convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.chapter_item, parent, false);
            holder = new ViewHolder();
            holder.tvChapterNumber = convertView.findViewById(R.id.tvChapterNumber);
            holder.tvChapterTitle  = convertView.findViewById(R.id.tvChapterTitle);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 斑馬紋
        if (position % 2 == 0) {
            convertView.setBackgroundColor(Color.argb(100, 236, 236, 236));
        } else {
            convertView.setBackgroundColor(Color.WHITE);
        }

        // 章數：「第 N 章」
        holder.tvChapterNumber.setText(
                context.getString(R.string.number_of) + " " + (position + 1) + " " + helper.getUnit(bookData.count)
        );

        // 章節標題（若無標題檔或找不到，就顯示空字串）
        holder.tvChapterTitle.setText(getChapterTitleSafe(chpTitles, position + 1));

        // 點擊開啟經文
        convertView.setOnClickListener(view -> {
            // Sends the zero-based position as the chapter, so tapping the third row sends chapter
            // 2.
            Intent intent = new Intent(context, VerseActivity.class);
            intent.putExtra("number", bookData.number);
            intent.putExtra("chapter", position);
            intent.putExtra("goBack", 0);
            context.startActivity(intent);
        });

        return convertView;
    }

    /** 從 assets/chp/chp_<initial>.json 讀回章節標題陣列；不存在則回空清單 */
    private List<String> loadChapterTitles(String initial) {
        List<String> out = new ArrayList<>();
        try {
            String path = "chp/chp_" + initial + ".json";
            String text = helper.readFileFromAssestsToString(path);
            // A blank file yields an empty list, which getChapterTitleSafe turns into "" for every
            // row.
            if (text == null || text.trim().isEmpty()) return out;

            JSONArray arr = new JSONArray(text);
            for (int i = 0; i < arr.length(); i++) {
                out.add(arr.optString(i, "")); // 沒有就空字串，不 crash
            }
        } catch (Exception e) {
            // 找不到或解析失敗 → 回空清單，讓 UI 退化為空白
        }
        return out;
    }

    /** 取章節標題（1-based）；超出範圍或沒有資料就回空字串 */
    private String getChapterTitleSafe(List<String> tlist, int number1based) {
        if (tlist == null || tlist.isEmpty()) return "";

        // 若陣列第一筆是空字串，表示第 0 筆為佔位 → 直接以章號為索引；否則減 1
        int index = number1based;
        // For example, ["", "A", "B"] maps chapter 1 to index 1 ("A"), while ["A", "B"] maps
        // chapter 1 to index 0 ("A"). In the first case chapter 3 gives index 3, which is past the
        // end, so "" is returned.
        if (!tlist.get(0).isEmpty()) {
            index = number1based - 1;
        }

        if (index < 0 || index >= tlist.size()) return "";
        return tlist.get(index);
    }

    private static class ViewHolder {
        TextView tvChapterNumber;
        TextView tvChapterTitle;
    }
}
