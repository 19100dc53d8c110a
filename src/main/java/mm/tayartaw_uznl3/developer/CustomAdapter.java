/*
 * Supplies the rows of a list view from two parallel arrays, an image resource id and a title for
 * each position. getView inflates a row, fills its image and text, gives it a striped background
 * by position, and overrides that background for the row whose index equals
 * FirstView.currentSongIndex. The title array alone sets the row count, so the image array must be
 * at least as long. Titles pass through smalltext before display.
 */
package mm.tayartaw_uznl3.developer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class CustomAdapter extends BaseAdapter
{

    Context context;
    int[] Photo;
    String[] Title;
    Typeface fontface;
    LayoutInflater inflater;


    public CustomAdapter(Context context, String[] Title, int[] Photo)
    {

        context = context;
        this.Title = Title;
        this.Photo = Photo;
        inflater = inflater.from(context);
    }

    @Override
    public int getCount()
    {

        // The row count comes only from Title, while getView also indexes Photo by the same
        // position.
        return Title.length;
    }

    @Override
    public Object getItem(int i)
    {

        // Rows carry no item object or id; FirstView's click handler works from the position
        // alone.
        return null;
    }

    @Override
    public long getItemId(int i)
    {

        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        // The passed-in convertView is replaced, so a new row is inflated on every call rather
        // than reused.
        convertView = inflater.inflate(R.layout.list_item, null);
        ImageView imageList = convertView.findViewById(R.id.imageView);
        TextView textList = convertView.findViewById(R.id.textView);
         imageList.setImageResource(Photo[position]);
        textList.setText(smalltext(Title[position]));
        // Odd and even positions alternate between two shades, so position 3 gets #F2FF93 and
        // position 4 gets #F6FFB5.
        if (position%2 == 1)
        {
            convertView.setBackgroundColor(Color.parseColor("#F2FF93"));
        }
        else
            convertView.setBackgroundColor(Color.parseColor("#F6FFB5"));
        // Highlight the row of the track that is currently playing
        if (position == FirstView.currentSongIndex)
        {
        convertView.setBackgroundColor(Color.parseColor("#F2F006"));
        }
        // Every row gets the same text colour, whatever its background.
        textList.setTextColor(Color.parseColor("#E30CEE"));
         return convertView;
    }

    public String smalltext(String text)
    {

        String result = "";

            // The two-argument fromHtml with FROM_HTML_MODE_COMPACT exists only from API 24 (N),
            // so older devices use the one-argument form.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            {
                result = String.valueOf(Html.fromHtml("<small>" + text + "</small>", Html.FROM_HTML_MODE_COMPACT)
                );}
            else
            {
            result = String.valueOf(Html.fromHtml("<small>" + text + "</small>")
            );}

        return result;
    }

}
