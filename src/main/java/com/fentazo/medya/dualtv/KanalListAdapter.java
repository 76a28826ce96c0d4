/*
 * Binds each channel of a list to a row that shows its logo, its name, a favourite heart and, for
 * custom channels only, a delete icon. The heart toggle and the confirmed delete change state
 * through TVDataSingleton, then call notifyDataSetChanged. That call rebuilds every visible row,
 * and each heart image is read again from the singleton's favourite state.
 */
package com.fentazo.medya.dualtv;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

public class KanalListAdapter extends ArrayAdapter<TVInfo>
{
    private Context context;
    private LayoutInflater myInflater;
    /**
     * Same list reference that is handed to the ArrayAdapter superclass; getView checks its size
     * but reads each item through getItem.
     */
    private List<TVInfo> tvItems = null;

    public KanalListAdapter(final Context context, final List<TVInfo> tvItems)
    {
        super(context, R.layout.kanal_listesi_row, tvItems);
        this.context = context;
        this.myInflater = LayoutInflater.from(this.getContext());
        this.tvItems = tvItems;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent)
    {
        // Guards positions past the end of the list: for example, position 5 on a 5-item list
        // returns null instead of reaching getItem.
        if (tvItems == null || tvItems.size() <= position)
            return null;

        final TVInfo tvItem = this.getItem(position);

        KanalListAdapter.ViewHolder holder;
        // Rows are recycled: a view is inflated and its children are cached in a ViewHolder tag
        // only when no old row is offered, so every field below has to be set again on each bind.
        if(convertView == null)
        {
            convertView = myInflater.inflate(R.layout.kanal_listesi_row, parent,false);
            holder = new KanalListAdapter.ViewHolder();

            holder.channelLogoImage = convertView.findViewById(R.id.channelLogoImage);
            holder.channelName = convertView.findViewById(R.id.channelName);
            holder.favoriImage = convertView.findViewById(R.id.favoriHeartImage);
            holder.deleteImage = convertView.findViewById(R.id.kanalDeleteImage);
            convertView.setTag(holder);
        }
        else
            holder = (KanalListAdapter.ViewHolder)convertView.getTag();

        // Set on every bind so that a recycled row that was first before does not stay selected at
        // another position.
        convertView.setSelected(position == 0);

        // The logo file name becomes a drawable name, so custom_tv.png is looked up as custom_tv;
        // getIdentifier returns 0 when no drawable has that name.
        int resId = getContext().getResources().getIdentifier(tvItem.getLogo().replace(".png", ""), "drawable", getContext().getPackageName());
        holder.channelLogoImage.setImageResource(resId);

        holder.channelName.setText(tvItem.getName());
        holder.favoriImage.setImageResource(TVDataSingleton.getInstance().isFavoriteChannel(tvItem) ? R.drawable.favori_heart_active : R.drawable.favori_heart_disabled);

        // A fresh listener is attached on each bind so that it captures the channel now shown in
        // this possibly recycled row; each click flips the channel's favourite state.
        holder.favoriImage.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view)
            {
                if(!TVDataSingleton.getInstance().isFavoriteChannel(tvItem))
                {
                    TVDataSingleton.getInstance().addToFavorites(tvItem);

                    Toast.makeText(context, tvItem.getName() + " " + context.getResources().getString(R.string.favori_eklendi) , Toast.LENGTH_SHORT).show();
                }
                else
                {
                    TVDataSingleton.getInstance().removeFromFavorites(tvItem);
                    Toast.makeText(context, tvItem.getName() + " " + context.getResources().getString(R.string.favori_silindi) , Toast.LENGTH_SHORT).show();
                }

                notifyDataSetChanged();
            }
        });

        // Both branches set visibility because a recycled row may still carry the previous
        // channel's state; INVISIBLE keeps the icon's space in the layout, whereas GONE would not.
        if(tvItem.isCustomChannel())
        {
            holder.deleteImage.setVisibility(View.VISIBLE);
            holder.deleteImage.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View view) {

                    new AlertDialog.Builder(getContext())
                            .setTitle(R.string.delete_channel_title)
                            .setMessage(R.string.are_you_sure)
                            .setPositiveButton(R.string.evet, new DialogInterface.OnClickListener()
                            {
                                public void onClick(DialogInterface dialog, int whichButton)
                                {
                                    // Runs only after the user confirms; the favourite entry is
                                    // removed before the channel itself, and the negative button
                                    // just closes the dialog.
                                    TVDataSingleton.getInstance().removeFromFavorites(tvItem);
                                    TVDataSingleton.getInstance().removeCustomChannel(tvItem);

                                    Toast.makeText(context, tvItem.getName() + " " + context.getResources().getString(R.string.kanal_silindi) , Toast.LENGTH_SHORT).show();

                                    notifyDataSetChanged();
                                }
                            })
                            .setNegativeButton(R.string.hayir, null)
                            .show();
                }
            });
        }
        else
            holder.deleteImage.setVisibility(View.INVISIBLE);

        return convertView;
    }

    static class ViewHolder
    {
        ImageView channelLogoImage;
        TextView channelName;
        ImageView favoriImage;
        ImageView deleteImage;
    }
}
