package com.zenvavo.shijianlin.Fragment;

import android.app.Fragment;

/**
 * The first home tab. The main screen still creates it, but shows HomeFragment_V1 in its place,
 * so it has no content of its own.
 */
public class HomeFragment extends Fragment {
}
