// Stand-in for the ConvenientBanner library (com.bigkoo.convenientbanner), which no registry serves: told the
// position of the banner page clicked.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {

    void onItemClick(int position);
}
