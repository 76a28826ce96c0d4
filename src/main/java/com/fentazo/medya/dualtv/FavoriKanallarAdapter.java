/*
 * Shows the favorite channels as grid cells of a logo and, for some channels, a name label, one
 * cell per TVInfo in the list it is given. FavoriKanallarFragment builds it over the favorite list
 * from TVDataSingleton and calls notifyDataSetChanged when that list changes, so the grid redraws
 * from whatever the list holds at that time. Cells are reused through a ViewHolder kept in each
 * view's tag.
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

public class FavoriKanallarAdapter extends ArrayAdapter<TVInfo> {

    /**
     * Holds the same list object that is passed to the ArrayAdapter constructor, so getItem and
     * this field read the same entries unless setFavorites swaps the field.
     */
    private List<TVInfo> favorites = null;
    static class ViewHolder {
        ImageView favoriLogoImage;
        TextView channelName;
    }
    private LayoutInflater myInflater;
    private Context context;

    public FavoriKanallarAdapter(Context context, List<TVInfo> favorites) {
        super(context, R.layout.favori_kanallar_grid_row, favorites);
        this.context = context;
        myInflater = LayoutInflater.from(getContext());
        this.favorites = favorites;
    }

    public  List<TVInfo> getFavorites(){
        return favorites;
    }

    public void setFavorites(List<TVInfo> favorites){
        this.favorites = favorites;
    }

    /**
     * Clears the held list and refills it in place rather than replacing it.
     */
    public void updateFavoriteList(List newFavorites){
        favorites.clear();
        favorites.addAll(newFavorites);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A missing list or a position past its end yields no view at all instead of an exception
        // from getItem.
        if (favorites == null || favorites.size() <= position)
            return null;
        TVInfo favori = getItem(position);
        if (convertView == null) {
            convertView = myInflater.inflate(R.layout.favori_kanallar_grid_row, parent, false);
            holder = new FavoriKanallarAdapter.ViewHolder();
            holder.favoriLogoImage = convertView.findViewById(R.id.favoriLogoImage);
            holder.channelName = convertView.findViewById(R.id.channelName);
            convertView.setTag(holder);
        } else {
            holder = (FavoriKanallarAdapter.ViewHolder) convertView.getTag();
        }

        // Only the first cell is marked selected, so a reused view that was first before loses
        // that state.
        convertView.setSelected(position == 0);

        // The logo file name minus ".png" is looked up as a drawable in this package; a name with
        // no matching drawable gives 0.
        int imgID = getContext().getResources().getIdentifier(favori.getLogo().replace(".png",""), "drawable", getContext().getPackageName());
        holder.favoriLogoImage.setImageResource(imgID);

        // Custom channels and those using the generic logo get an enlarged logo and a visible
        // name, since the logo alone would not tell them apart.
        if(favori.isCustomChannel() || favori.getLogo().compareToIgnoreCase("tv_izle_logo_small.png") == 0){
            holder.favoriLogoImage.setScaleX(1.2f);
            holder.favoriLogoImage.setScaleY(1.2f);
            holder.channelName.setText(favori.getName());
            holder.channelName.setVisibility(View.VISIBLE);
        }
        else {
            // Scale is reset here because a reused cell may still carry the 1.2 scale from a
            // custom channel.
            holder.favoriLogoImage.setScaleX(1.0f);
            holder.favoriLogoImage.setScaleY(1.0f);
            // INVISIBLE rather than GONE keeps the label's space, so all cells keep the same
            // layout.
            holder.channelName.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }
}
