/*
 * Shows the full channel list and lets the user play, favourite, add, import and delete channels.
 * All changes go through TVDataSingleton, and each change is followed by notifyDataSetChanged on
 * the adapter, which was built in onViewCreated over the singleton's channel list. A row tap or
 * the first context menu item stores the channel in the singleton and opens the player. The
 * floating button opens a dialog that can also start a JSON file pick, and the picked file comes
 * back through onActivityResult. The file is then parsed into custom channels.
 */
package com.fentazo.medya.dualtv;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class KanalListesiFragment extends Fragment
{
    protected KanalListAdapter kanalListAdapter;
    protected Context context;
    protected FloatingActionButton addChannelButton;
    protected ListView kanallarListView;

    /**
     * Set from the picked file's result; only fileUri is passed on for reading.
     */
    private Uri fileUri;
    private String filePath;
    /**
     * Holds the add-channel dialog from addNewChannel so that it can be closed once a file has
     * been picked from inside it.
     */
    private AlertDialog dialog;

    /**
     * Request code that onActivityResult matches to recognise the result of the file chooser.
     */
    private static final int PICKFILE_RESULT_CODE = 1;

    public static KanalListesiFragment newInstance() {
        return new KanalListesiFragment();
    }

    public KanalListesiFragment(){ }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        final View v = inflater.inflate(R.layout.fragment_kanal_listesi, container, false);

        kanallarListView = v.findViewById(R.id.kanallarListView);
        // Without this registration, a long press on a row would not reach onCreateContextMenu.
        registerForContextMenu(kanallarListView);
        addChannelButton = v.findViewById(R.id.addChannelButton);

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view,  savedInstanceState);

        context = view.getContext();

        // The adapter is created here rather than in onCreateView because it needs the view's
        // context, which is also kept in the context field for later toasts and the content
        // resolver.
        kanalListAdapter = new KanalListAdapter(context, TVDataSingleton.getInstance().getChannelList());

        kanallarListView.setAdapter(kanalListAdapter);
        kanallarListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                startPlaying((TVInfo)parent.getItemAtPosition(position));
            }
        });

        addChannelButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
               addNewChannel();
            }
        });
    }

    /**
     * The intent carries no extras; the chosen channel is left in the singleton before
     * PlayTVActivity starts.
     */
    private void startPlaying(final TVInfo tvItem)
    {
        TVDataSingleton.getInstance().setChannelToPlay(tvItem);
        Intent i = new Intent(context, PlayTVActivity.class);
        startActivity(i);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
    {
        if (v.getId() == R.id.kanallarListView) {
            menu.setHeaderTitle(R.string.kanal_list_menu_title);
            String[] menuItems = getResources().getStringArray(R.array.kanal_list_menu);
            // Own group id so that only this fragment handles these items
            for (int i = 0; i < menuItems.length; i++) {
                // Item ids start at 1 and follow the array order: the first entry gets id 1 and
                // order 0, the second id 2, and so on, which is how the switch cases below map to
                // menu entries.
                menu.add(196608, i + 1, i, menuItems[i]);
            }
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        // Items from other groups return false so that other handlers can process them.
        if(item.getGroupId() == 196608)
        {
            int id = item.getItemId();
            // The long-pressed row position is passed to the singleton's getTVInfoItem to pick the
            // channel; cases 3, 4 and 6 do not use it.
            TVInfo tvItem = TVDataSingleton.getInstance().getTVInfoItem(info.position);
            switch (id) {
                case 1: {
                    startPlaying(tvItem);
                    break;
                }
                case 2: {
                    // Unlike the heart icon, this entry only adds and never toggles off.
                    TVDataSingleton.getInstance().addToFavorites(tvItem);
                    kanalListAdapter.notifyDataSetChanged();

                    Toast.makeText(getContext(), tvItem.getName() + " " + getResources().getString(R.string.favori_eklendi), Toast.LENGTH_SHORT).show();
                    break;
                }
                case 3:
                    addCustomChannel();
                    break;
                case 4:
                    loadChannelsFromFile();
                    break;
                case 5: {
                    kanalSil(tvItem);

                    break;
                }
                case 6: {
                    // After the confirm dialog is shown, control continues into default, which
                    // only breaks.
                    tumKanallariSil();
                }
                default:
                    break;
            }

            return true;
        }

        return false;
    }

    /**
     * Asks for confirmation first; on yes, the favourite entry is removed before the custom
     * channel, and the list is redrawn.
     */
    private void kanalSil(final TVInfo tvItem)
    {
        new AlertDialog.Builder(getContext())
            .setTitle(R.string.delete_channel_title)
            .setMessage(R.string.are_you_sure)
            .setPositiveButton(R.string.evet, new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int whichButton)
                {
                    TVDataSingleton.getInstance().removeFromFavorites(tvItem);
                    TVDataSingleton.getInstance().removeCustomChannel(tvItem);

                    Toast.makeText(context, tvItem.getName() + " " + context.getResources().getString(R.string.kanal_silindi) , Toast.LENGTH_SHORT).show();
                    kanalListAdapter.notifyDataSetChanged();

                }
            })
            .setNegativeButton(R.string.hayir, null)
            .show();
    }

    /**
     * Clears favourites and then every channel once the user confirms, and redraws the now-emptied
     * list.
     */
    private void tumKanallariSil()
    {
        new AlertDialog.Builder(getContext())
            .setTitle(R.string.delete_all_channels)
            .setMessage(R.string.are_you_sure)
            .setPositiveButton(R.string.evet, new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int whichButton)
                {
                    TVDataSingleton.getInstance().removeAllFavorites();
                    TVDataSingleton.getInstance().removeAllChannels();
                    kanalListAdapter.notifyDataSetChanged();
                }
            })
        .setNegativeButton(R.string.hayir, null)
        .show();
    }

    /**
     * Builds the add-channel dialog, whose layout also offers loading channels from a JSON file.
     * The dialog is kept in a field because the file result arrives later, in onActivityResult,
     * which closes it.
     */
    private void addNewChannel()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        builder.setTitle(R.string.yeni_kanal_ekle);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // The fragment's root view is passed only for layout parameters; attachToRoot is false, so
        // the dialog owns the view.
        final View v = inflater.inflate(R.layout.yeni_kanal_layout2, (ViewGroup)getView(), false);
        final EditText newChannelNameText = v.findViewById(R.id.newChannelName);
        final EditText newChannelUrlText = v.findViewById(R.id.newChannelUrl);
        final Button loadFromFileButton = v.findViewById(R.id.loadFromFileButton);
        builder.setView(v);

        loadFromFileButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {

                Intent chooseFile = new Intent(Intent.ACTION_GET_CONTENT);
                chooseFile.setType("application/json");
                // Started from the fragment so that the result is delivered to this fragment's
                // onActivityResult.
                startActivityForResult(Intent.createChooser(chooseFile, "Choose a file"), PICKFILE_RESULT_CODE);
            }
        });

        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {

                dialog.dismiss();

                // The fields are not checked, so empty text reaches addCustomChannel as empty
                // strings.
                String name = newChannelNameText.getText().toString();
                String url = newChannelUrlText.getText().toString();

                TVDataSingleton.getInstance().addCustomChannel(name, url);
                Toast.makeText(getContext(), name + " " + getString(R.string.yeni_kanal_eklendi), Toast.LENGTH_SHORT).show();

                kanalListAdapter.notifyDataSetChanged();
            }
        });

        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                Toast.makeText(getContext(),"Cancelled.", Toast.LENGTH_SHORT).show();
            }
        });

        dialog = builder.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case PICKFILE_RESULT_CODE:

                // A cancelled pick is ignored and leaves the add dialog open.
                if (resultCode == Activity.RESULT_OK) {
                    fileUri = data.getData();
                    filePath = fileUri.getPath();

                    if(dialog != null)
                        dialog.dismiss();

                    // Parsing happens right away on the main thread, after the add dialog has been
                    // closed.
                    loadChannelsFile(fileUri);
                }

                break;

        }
    }

    /**
     * Opens the same JSON chooser as the dialog button, without the add dialog, so there is
     * nothing for onActivityResult to dismiss.
     */
    private void loadChannelsFromFile()
    {
        Intent chooseFile = new Intent(Intent.ACTION_GET_CONTENT);
        chooseFile.setType("application/json");
        startActivityForResult(Intent.createChooser(chooseFile, "Choose a file"), PICKFILE_RESULT_CODE);
    }

    /**
     * Expects an object like {"channels":[{"name":"A","url":"u"}]}. Each entry becomes a custom
     * TVInfo with the custom_tv.png logo, an empty fourth field and the custom flag true. A
     * missing key or malformed JSON throws before anything is handed to the singleton, so one bad
     * entry stops the whole import and shows the error toast instead.
     */
    private void loadChannelsFile(Uri uri)
    {
        try
        {
            //Get an input stream on the file content using the content resolver
            InputStream in = context.getContentResolver().openInputStream(uri);

            //read the file content to its end, as a stream may hold back part of it at first
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1)
                content.write(buffer, 0, count);

            //close the input stream
            in.close();

            //Finally we can create a string from the bytes
            String channelsJson = content.toString("UTF-8");

            List<TVInfo> channelList = new ArrayList<>();

            JSONObject channelsJSONObj = new JSONObject(channelsJson);
            JSONArray channelsJSONArr = channelsJSONObj.getJSONArray("channels");

            for (int i = 0; i < channelsJSONArr.length(); i++)
            {
                JSONObject channelObj = channelsJSONArr.getJSONObject(i);
                channelList.add(new TVInfo(channelObj.getString("name"), "custom_tv.png", channelObj.getString("url"), "", true));
            }

            // The toast shows the count returned by the singleton, not the array length: a file
            // with 3 entries builds a list of 3, but the message reports whatever
            // addCustomChannelList returns.
            int addedChannelsCount = TVDataSingleton.getInstance().addCustomChannelList(channelList);
            kanalListAdapter.notifyDataSetChanged();
            Toast.makeText(getContext(), addedChannelsCount + " Channels loaded from file.", Toast.LENGTH_LONG).show();

        }
        catch(Exception e)
        {
            e.printStackTrace();

            Toast.makeText(getContext(), R.string.channelsFileError, Toast.LENGTH_LONG).show();
        }

    }


    /**
     * Same flow as addNewChannel but with the plain layout and no file button; the dialog is not
     * stored because nothing needs to close it from outside.
     */
    private void addCustomChannel()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getContext());

        builder.setTitle(R.string.yeni_kanal_ekle);

        LayoutInflater inflater = LayoutInflater.from(this.getContext());
        final View v = inflater.inflate(R.layout.yeni_kanal_layout, (ViewGroup)getView(), false);
        final EditText newChannelNameText = v.findViewById(R.id.newChannelName);
        final EditText newChannelUrlText = v.findViewById(R.id.newChannelUrl);

        builder.setView(v);

        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {

                dialog.dismiss();
                String name = newChannelNameText.getText().toString();
                String url = newChannelUrlText.getText().toString();

                TVDataSingleton.getInstance().addCustomChannel(name, url);
                Toast.makeText(getContext(), name + " " + getString(R.string.yeni_kanal_eklendi), Toast.LENGTH_SHORT).show();

                kanalListAdapter.notifyDataSetChanged();
            }
        });

        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                Toast.makeText(getContext(),"Cancelled.", Toast.LENGTH_SHORT).show();
            }
        });

        builder.show();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        // Refreshes only when the page becomes visible and the singleton reports changed
        // favourites. The adapter null check covers hints that arrive before onViewCreated, and
        // the flag is reset so the next visit skips the refresh.
        if (isVisibleToUser && TVDataSingleton.getInstance().isFavoritesChanged() && kanalListAdapter != null) {
            TVDataSingleton.getInstance().setFavoritesChanged(false);
            kanalListAdapter.notifyDataSetChanged();
        }
    }
}
