package com.taltalia.qvplayer.publico.data;

/**
 * Render and fisheye mounting constants. The values match QvPlayerCore's own PLAY_TYPE_OF_* and
 * PLAY_FIX_TYPE_OF_* constants, so either set can be passed.
 */
public class QvPlayParams {
    public static final int PLAYTYPEOFCOMMON = 0;//普通播放
    public static final int PLAYTYPEOFFISHEYES = 1;//鱼眼播放

    public static final int PLAYFIXTYPEOFWALLINSTALL = 0;//壁装
    public static final int PLAYFIXTYPEOFUPSIDEDOWNINSTALL = 1;//吸顶
    public static final int PLAYFIXTYPEOFPOSITIVEINSTALL = 2;//正装
}
