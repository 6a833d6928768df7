// Stand-in for com.weigan:loopview (not served by any registry): the wheel's selection callback.
package com.weigan.loopview;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
