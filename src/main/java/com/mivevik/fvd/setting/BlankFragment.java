/*
 * Empty settings page that only inflates fragment_blank; SettingActivity places it on the second
 * tab.
 */
package com.mivevik.fvd.setting;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivevik.videodownloader.R;

public class BlankFragment extends Fragment {

    /**
     * Public no-argument constructor, which the framework needs to recreate the fragment.
     */
    public BlankFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_blank, container, false);
    }

}
