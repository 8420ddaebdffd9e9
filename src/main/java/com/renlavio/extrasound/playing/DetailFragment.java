/*
 * Shows the songs of one album, artist, folder or playlist over MainActivity's background and
 * starts playback when a row is tapped. onCreateView builds the adapter on an empty list, reads
 * the item from the arguments, and either starts the matching FolderStore load or uses the
 * playlist's own songs; showSongs then swaps the loaded list in. Taps go to
 * Service_MusicPlayer.playSongs, starting the service first when it has no instance.
 */
package com.renlavio.extrasound.playing;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlavio.extrasound.R;
import com.renlavio.extrasound.adapter.SongItemListener;
import com.renlavio.extrasound.adapter.SongListAdapter;
import com.renlavio.extrasound.enity.Enity_AlbumMusicMusicStruct;
import com.renlavio.extrasound.enity.Enity_ArtistMusicStruct;
import com.renlavio.extrasound.enity.Enity_FolderMusicStruct;
import com.renlavio.extrasound.enity.Enity_Playlist;
import com.renlavio.extrasound.enity.Enity_SongsMusicStruct;
import com.renlavio.extrasound.loader.ArtistSongsLoadListener;
import com.renlavio.extrasound.loader.FolderStore;
import com.renlavio.extrasound.loader.SongsLoadListener;
import com.renlavio.extrasound.loader.SongsLoadedListener;
import com.renlavio.extrasound.screen_ui.MainActivity;
import com.renlavio.extrasound.ui_service.Service_MusicPlayer;

import java.util.ArrayList;

/**
 * Songs of one album, artist, folder or playlist, opened by its tab. "INDEXT_TAB_FRG" says which:
 * 4 album, 5 artist, 6 folder, 7 playlist. The opener registers it with MainActivity itself.
 */
public class DetailFragment extends Fragment implements SongItemListener {

    /**
     * Set in onCreateView; updateBackground writes to it, so it must not be called before the view
     * exists.
     */
    private ImageView background;
    /**
     * Created in onCreateView; showSongs hands it each loaded list.
     */
    private SongListAdapter adapter;
    /**
     * Tap positions index this list, the one the adapter shows.
     */
    private ArrayList<Enity_SongsMusicStruct> songs = new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_fragment_detail, container, false);

        // Starts with MainActivity's current background; later ones come through updateBackground.
        background = rootView.findViewById(R.id.img_frg_detail__background);
        background.setImageBitmap(MainActivity.getInstance().getBackgroundBitmap());

        // MainActivity's back handling removes this screen and shows the content again.
        rootView.findViewById(R.id.tv_frg_detail__back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        RecyclerView recyclerView = rootView.findViewById(R.id.rcv_frg_detail__songs);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new SongListAdapter(getActivity());
        // The adapter starts on the empty list, so no rows show until a load finishes.
        adapter.setSongs(songs);
        adapter.setSongItemListener(this);
        recyclerView.setAdapter(adapter);

        TextView name = rootView.findViewById(R.id.tv_frg_detail__name);
        // The opener must set arguments holding the tab number and the matching item under
        // "ALBUM", "ARTIST", "FOLDER" or "PLAYLIST".
        Bundle bundle = getArguments();
        // The songs are read the way the item's own tab reads them.
        switch (bundle.getInt("INDEXT_TAB_FRG")) {
            case 4:
                Enity_AlbumMusicMusicStruct album = bundle.getParcelable("ALBUM");
                name.setText(album.getNameAlbum());
                // The album is loaded by id, so two albums with the same name stay apart.
                FolderStore.loadAlbumSongs(getActivity(), album.getIdAlbum(), new SongsLoadListener() {
                    @Override
                    public void onSongsLoaded(ArrayList<Enity_SongsMusicStruct> loadedSongs) {
                        showSongs(loadedSongs);
                    }
                });
                break;
            case 5:
                Enity_ArtistMusicStruct artist = bundle.getParcelable("ARTIST");
                name.setText(artist.getStrArtist());
                // The artist is loaded by exact name, as loadArtists read it.
                FolderStore.loadArtistSongs(getActivity(), artist.getStrArtist(), new ArtistSongsLoadListener() {
                    @Override
                    public void onArtistSongsLoaded(ArrayList<Enity_SongsMusicStruct> loadedSongs) {
                        showSongs(loadedSongs);
                    }
                });
                break;
            case 6:
                Enity_FolderMusicStruct folder = bundle.getParcelable("FOLDER");
                name.setText(folder.getNameFolder());
                // The folder is loaded by its full path, so only the songs directly in it are
                // listed.
                FolderStore.loadFolderSongs(getActivity(), folder.getNameFolder(), new SongsLoadedListener() {
                    @Override
                    public void onSongsLoaded(ArrayList<Enity_SongsMusicStruct> loadedSongs) {
                        showSongs(loadedSongs);
                    }
                });
                break;
            case 7:
                Enity_Playlist playlist = bundle.getParcelable("PLAYLIST");
                name.setText(playlist.getName());
                // The playlist carries its songs, as the tab's play button uses them.
                showSongs(playlist.getSongs());
                break;
        }
        // A tab number outside the four cases leaves the name unset and the list empty.
        return rootView;
    }

    /**
     * Replaces the field rather than its contents, so a later tap indexes the newly loaded list;
     * the load callbacks arrive on the main thread.
     */
    private void showSongs(ArrayList<Enity_SongsMusicStruct> loadedSongs) {
        songs = loadedSongs;
        adapter.setSongs(songs);
        adapter.reload();
    }

    @Override
    public void onSongClicked(final int position) {
        // With a running service, the current list and tap position go straight to playSongs.
        if (Service_MusicPlayer.getInstance() != null) {
            Service_MusicPlayer.getInstance().playSongs(songs, position);
        } else {
            // As the tabs do: start the service, then hand it the songs 200 ms later. If it still
            // has no instance then, nothing plays.
            getContext().startService(new Intent(getContext(), Service_MusicPlayer.class));
            // Captured now so the delayed call plays the list shown at tap time, even if showSongs
            // replaces the field within the 200 ms.
            final ArrayList<Enity_SongsMusicStruct> playList = songs;
            // new Handler() binds to the looper of the thread that runs onSongClicked, and the
            // runnable fires there 200 ms later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (Service_MusicPlayer.getInstance() != null) {
                        Service_MusicPlayer.getInstance().playSongs(playList, position);
                    }
                }
            }, 200L);
        }
    }

    /**
     * MainActivity's newly blurred background, sent while this screen is visible.
     */
    public void updateBackground(Bitmap bitmap) {
        // Replaces the picture shown since onCreateView; the bitmap is set as given.
        background.setImageBitmap(bitmap);
    }
}
