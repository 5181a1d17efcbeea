// Stand-in for youth Banner 1.4.x OnBannerListener: told the position of the tapped image.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
