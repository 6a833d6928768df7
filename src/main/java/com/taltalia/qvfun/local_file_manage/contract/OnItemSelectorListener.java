package com.taltalia.qvfun.local_file_manage.contract;

import java.util.List;

/**
 * Told the selection of the album grid in edit mode after each change.
 */
public interface OnItemSelectorListener {
    void onItemSelected(int count, List<String> selectedPaths);
}
