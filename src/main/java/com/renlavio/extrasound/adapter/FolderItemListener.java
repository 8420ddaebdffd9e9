/*
 * Callbacks from FolderAdapter: a row tap passes its position, while the icon and Play pass the
 * folder itself.
 */
package com.renlavio.extrasound.adapter;

import com.renlavio.extrasound.enity.Enity_FolderMusicStruct;

public interface FolderItemListener {
    void onFolderClick(int position);

    void onFolderSelected(Enity_FolderMusicStruct folder);

    void onFolderPlay(Enity_FolderMusicStruct folder);
}
