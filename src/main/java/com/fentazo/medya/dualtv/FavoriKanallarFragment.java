/*
 * Shows the favorite channels in a grid, reading them from TVDataSingleton and playing one on tap
 * or through a long-press menu that can also remove it. The view is built in onCreateView, the
 * adapter and tap handling are set up in onViewCreated, and setUserVisibleHint refreshes the grid
 * when the page becomes visible and the singleton reports that favorites changed. Playing a
 * channel sets it on the singleton and opens PlayTVActivity with no extras, so that activity has
 * to find the channel there.
 */
package com.fentazo.medya.dualtv;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.util.List;

public class FavoriKanallarFragment extends Fragment {

    protected FavoriKanallarAdapter favoriKanallarAdapter = null;
    protected GridView favoriGridView;
    protected Context context;

    public FavoriKanallarFragment() {
        // Required empty public constructor
    }

    public static FavoriKanallarFragment newInstance() {
        return new FavoriKanallarFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_favori_kanallar, container, false);

        favoriGridView = rootView.findViewById(R.id.favoriGridView);
        // Long-pressing a cell opens the menu built in onCreateContextMenu.
        registerForContextMenu(favoriGridView);

        List<TVInfo> tvInfoList = TVDataSingleton.getInstance().getFavoriteChannelList();
        // An empty list gets a hint toast; no adapter is set in that case, so the grid stays
        // empty.
        if(tvInfoList.isEmpty()){
            toastMessage(R.string.empty_favorites_hint);
        }

        return rootView;
    }

    private void toastMessage(int stringId) {
        Toast toast = Toast.makeText(getContext(), stringId, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Also saved for setUserVisibleHint, which skips its refresh while this is still null,
        // that is before the view exists.
        context = view.getContext();
        List<TVInfo> tvFavoriList = TVDataSingleton.getInstance().getFavoriteChannelList();
        // The adapter is created only for a non-empty list; setUserVisibleHint creates it later
        // once favorites appear.
        if(!tvFavoriList.isEmpty()) {
            favoriKanallarAdapter = new FavoriKanallarAdapter(context, tvFavoriList);
            favoriGridView.setAdapter(favoriKanallarAdapter);
        }
        favoriGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                TVInfo tvInfo = (TVInfo) parent.getItemAtPosition(position);
                startPlaying(tvInfo);
            }
        });
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Only the grid's long press gets this menu.
        if (v.getId() == R.id.favoriGridView) {
            menu.setHeaderTitle(R.string.kanal_list_menu_title);

            String[] menuItems = getResources().getStringArray(R.array.favori_list_menu);

            for (int i = 0; i<menuItems.length; i++) {
                // Item ids start at 1 and match the cases in onContextItemSelected, so the first
                // string in favori_list_menu plays and the second removes; a third string would
                // get id 3 and be ignored there.
                menu.add(1, i+1, i, menuItems[i]);
            }
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        // Context menu selections are offered to every fragment, so items outside group 1 are left
        // for other handlers by returning false.
        if (item.getGroupId() == 1) {
            int position = info.position;
            int menuItemClicked = item.getItemId();

            TVDataSingleton data = TVDataSingleton.getInstance();
            // The grid position is used directly as an index into the singleton's favorite list,
            // which relies on the grid showing that list in the same order.
            TVInfo tvInfo = data.getFavoriteTVInfoItem(position);
            switch (menuItemClicked){
                case 1:
                    startPlaying(tvInfo);
                    return true;
                case 2:
                    data.removeFromFavorites(tvInfo);
                    // Redraws the grid after the singleton removes the channel; this assumes the
                    // adapter exists, which holds whenever a cell could be long-pressed.
                    favoriKanallarAdapter.notifyDataSetChanged();
                    Toast.makeText(getContext(), tvInfo.getName() + " " + getResources().getString(R.string.favoriden_silindi) , Toast.LENGTH_SHORT).show();
                    return true;
            }
            return true;
        }
        return false;
    }

    private void startPlaying(TVInfo tvInfo) {
        TVDataSingleton.getInstance().setChannelToPlay(tvInfo);
        Intent playTVActivityIntent = new Intent(context, PlayTVActivity.class);
        startActivity(playTVActivityIntent);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Runs when the page is shown or hidden; only becoming visible triggers a refresh.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            TVDataSingleton data = TVDataSingleton.getInstance();
            boolean isFavoritesChanged = data.isFavoritesChanged();
            if(isFavoritesChanged && context != null) {
                // The flag is cleared here, so a later switch to this page does not redraw again
                // unless favorites changed once more.
                data.setFavoritesChanged(false);
                List<TVInfo> tvFavoriList = data.getFavoriteChannelList();
                if(!tvFavoriList.isEmpty()) {
                    if(favoriKanallarAdapter == null) {
                        favoriKanallarAdapter = new FavoriKanallarAdapter(context, tvFavoriList);
                        favoriGridView.setAdapter(favoriKanallarAdapter);
                    }
                    favoriKanallarAdapter.notifyDataSetChanged();
                }
                else {
                    // With an empty list the adapter, if any, is still told to redraw so removed
                    // cells disappear.
                    if(favoriKanallarAdapter != null) {
                        favoriKanallarAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }
}
