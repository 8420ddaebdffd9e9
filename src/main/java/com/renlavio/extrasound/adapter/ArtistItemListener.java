/*
 * Callbacks from ArtistAdapter: a row tap gives its position, while the icon and Play give the
 * artist itself.
 */
package com.renlavio.extrasound.adapter;

import com.renlavio.extrasound.enity.Enity_ArtistMusicStruct;

public interface ArtistItemListener {
    void onItemClick(int pos);

    void onArtistSelected(Enity_ArtistMusicStruct artist);

    void onArtistPlay(Enity_ArtistMusicStruct artist);
}
