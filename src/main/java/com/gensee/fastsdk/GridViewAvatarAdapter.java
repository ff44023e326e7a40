package com.gensee.fastsdk;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.gensee.rtlib.ChatResource;

/**
 * 表情adapter: the cells of the emoji grid, one per emoji of the SDK's emoji table. A tap hands the emoji's key and
 * picture to the SelectAvatarInterface.
 */
public class GridViewAvatarAdapter extends BaseAdapter {
    private final Context context;
    private final SelectAvatarInterface selectAvatarInterface;
    private final String[] keys = ChatResource.getEmojiKeys();

    public GridViewAvatarAdapter(Context context, SelectAvatarInterface selectAvatarInterface) {
        this.context = context;
        this.selectAvatarInterface = selectAvatarInterface;
    }

    @Override
    public int getCount() {
        return keys.length;
    }

    @Override
    public Object getItem(int position) {
        return keys[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView cell = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        final String key = keys[position];
        final Drawable drawable = ChatResource.getEmojiDrawable(key);
        cell.setImageDrawable(drawable);
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAvatarInterface.selectAvatar(key, drawable);
            }
        });
        return cell;
    }

    /** Told which emoji was tapped: its key and its picture. */
    public interface SelectAvatarInterface {
        void selectAvatar(String sAvatar, Drawable drawable);
    }
}
