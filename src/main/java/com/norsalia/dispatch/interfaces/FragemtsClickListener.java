package com.norsalia.dispatch.interfaces;

import android.os.Bundle;

/**
 * Implemented by a host activity to receive clicks a fragment forwards with sendClick.
 */
public interface FragemtsClickListener {
    void sendOnClick(int id, Bundle bundle);
}
