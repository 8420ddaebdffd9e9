/*
 * Callback from AlbumAdapter with the tapped album's index.
 */
package com.renlavio.extrasound.adapter;

public interface AlbumItemListener {
    void onItemClick(int pos);
}
