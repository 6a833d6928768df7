/*
 * Model of the image pager that hands both deletion and gallery saving to AlbumFiles, keeping no
 * state of its own.
 */
package com.taltalia.qvfun.local_file_manage.model;

import com.velvelix.mvpart.mvp.BaseModel;
import com.taltalia.qvfun.local_file_manage.contract.ImagePagerContract;

import java.util.List;

import io.reactivex.Observable;

public class ImagePagerModel extends BaseModel implements ImagePagerContract.Model {

    @Override
    public boolean deleteFile(String path) {
        return AlbumFiles.delete(path);
    }

    @Override
    public Observable<Boolean> saveFiles(List<String> paths) {
        return AlbumFiles.saveToGallery(paths);
    }
}
