/*
 * Binds channels to compact rows that show only a logo and a name. It uses the same ViewHolder
 * recycling and drawable-by-name logo lookup as the channel list adapter, with no click handling
 * of its own.
 */
package com.fentazo.medya.dualtv;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class KanalSelectionAdapter extends ArrayAdapter<TVInfo>
{
    private Context context;
    private LayoutInflater myInflater;
    private List<TVInfo> favorites = null;

    public KanalSelectionAdapter(final Context context, final List<TVInfo> favorites)
    {
        super(context, R.layout.kanal_selection_list_row, favorites);
        this.context = context;
        this.myInflater = LayoutInflater.from(this.getContext());
        this.favorites = favorites;
    }

    public List<TVInfo> getFavorites()
    {
        return favorites;
    }

    public void setFavorites(List<TVInfo> favorites)
    {
        this.favorites = favorites;
    }

    /**
     * Replaces the contents in place so that the list object given to the ArrayAdapter superclass
     * stays the same one; this method does not call notifyDataSetChanged, so callers must do that
     * to redraw.
     */
    public void updateFavoriteList(List list)
    {
        favorites.clear();
        favorites.addAll(list);
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent)
    {
        // Returns null for positions past the end of the list instead of reading an item.
        if (favorites == null || favorites.size() <= position)
            return null;

        final TVInfo tvItem = this.getItem(position);

        KanalSelectionAdapter.ViewHolder holder;
        // A new row is inflated and its views cached in the tag only when no recycled row is
        // offered.
        if(convertView == null)
        {
            convertView = myInflater.inflate(R.layout.kanal_selection_list_row, parent,false);
            holder = new KanalSelectionAdapter.ViewHolder();

            holder.logoImage = convertView.findViewById(R.id.channelLogoImage);
            holder.channelName = convertView.findViewById(R.id.channelName);
            convertView.setTag(holder);
        }
        else
            holder = (KanalSelectionAdapter.ViewHolder)convertView.getTag();

        // Reset on every bind so that, across recycled rows, only position 0 shows as selected.
        convertView.setSelected(position == 0);

        // The drawable is looked up by the logo file name without .png; getIdentifier yields 0
        // when no drawable matches.
        int resId = getContext().getResources().getIdentifier(tvItem.getLogo().replace(".png", ""), "drawable", getContext().getPackageName());
        holder.logoImage.setImageResource(resId);

        holder.channelName.setText(tvItem.getName());
        holder.channelName.setVisibility(View.VISIBLE);

        return convertView;
    }

    static class ViewHolder
    {
        ImageView logoImage;
        TextView channelName;
    }
}
