package com.renlavio.extrasound.adapter;

public interface ItemClickListener2 {
    void onItemClick(int pos);
}
